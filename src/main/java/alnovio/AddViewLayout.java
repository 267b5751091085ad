/*
 * Builds a relative layout holding one centred image from an AddViewData, sized by two dimension
 * resources. The whole layout runs the item's action when clicked, through AddViewClickListener.
 */
package alnovio;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.activities.base.BaseActivity;

public class AddViewLayout extends RelativeLayout {

	public AddViewLayout(Context context, BaseActivity activity,
			AddViewData addViewData) {
		super(context);
		
		ImageView adAnim = new ImageView(context);

		adAnim.setId(addViewData.viewId);
		
		// getDimension returns pixels as a float, and the cast truncates toward zero.
		int imageWidth = (int) activity.getResources().getDimension(R.dimen.addViewResourceWidth);
		int imageHeight = (int) activity.getResources().getDimension(R.dimen.addViewResourceHeight);
		
		LayoutParams layoutP = new LayoutParams(imageWidth,imageHeight);
		
		layoutP.addRule(CENTER_IN_PARENT);
		
		adAnim.setLayoutParams(layoutP);
		
		adAnim.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(adAnim);

		Drawable dr = new BitmapDrawable(addViewData.image);
		adAnim.setBackgroundDrawable(dr);
		
		// The listener sits on the layout, not the image view, so taps anywhere within the
		// layout's bounds run the action.
		this.setOnClickListener(new AddViewClickListener(this, addViewData, activity));
	}
}
