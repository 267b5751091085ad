/*
 * Rank bar laid out over a background drawable. It adds two children in code: an image whose
 * background is a clip drawable, and a centered white label. The label is added second, so
 * RelativeLayout draws it above the image.
 */
package com.telletia.holdem.components.customViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;

public class NewRankBarView extends RelativeLayout {

	private TextView rankLabel;
	private ImageView fillImage;
	private ClipDrawable fillDrawable;

	public NewRankBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.exp_bar_bg);
		setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		fillImage = new ImageView(context);
		fillImage.setLayoutParams(pm);
		fillImage.setBackgroundResource(R.drawable.rank_bar_drawable);
		// The cast requires R.drawable.rank_bar_drawable to be a ClipDrawable; any other type
		// throws ClassCastException during construction.
		fillDrawable = (ClipDrawable) fillImage.getBackground();

		rankLabel = new TextView(context);
		rankLabel.setGravity(Gravity.CENTER);
		rankLabel.setTextColor(Color.WHITE);

		addView(fillImage);
		addView(rankLabel);
	}

}
