package com.telletia.infra.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * A text with an optional icon beside it (buy buttons, prize and balance labels). The icon sits
 * before the text for positions 0 (left) and 1 (top), and after it for 2 (right) and 3 (bottom),
 * like a TextView's compound drawables; positions 1 and 3 stack the two vertically. Callers size
 * the text by pixel height and the icon by one side or both.
 */
public class EnhancedTextView extends LinearLayout {

	/** The text part. */
	public TextView textView;
	/**
	 * The icon view that the next setIcon fills; a detached one until then, so callers may size it
	 * before an icon is set. A caller may replace it with a fresh view, or null it, before calling
	 * setIcon.
	 */
	public ImageView iconView;

	/** The icon view currently placed in this layout, if any. */
	private ImageView attachedIcon;
	private int iconPosition = 0;
	private int iconWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int iconHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int iconOffset = 0;
	private int iconSpacing = 0;

	public EnhancedTextView(Context context) {
		super(context);
		init(context);
	}

	public EnhancedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		textView = new TextView(context);
		iconView = new ImageView(context);
		textView.setGravity(Gravity.CENTER);
		addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Shows the icon at the given position; a null icon removes the one shown. The icon goes into
	 * iconView, which is created when it is null.
	 */
	public void setIcon(Drawable icon, int position) {
		if (attachedIcon != null && attachedIcon.getParent() == this) {
			removeView(attachedIcon);
		}
		attachedIcon = null;
		iconPosition = position;
		if (icon == null) {
			if (iconView != null) {
				iconView.setImageDrawable(null);
			}
			return;
		}
		if (iconView == null) {
			iconView = new ImageView(getContext());
		}
		if (iconView.getParent() instanceof ViewGroup) {
			((ViewGroup) iconView.getParent()).removeView(iconView);
		}
		iconView.setImageDrawable(icon);
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setOrientation(position == 1 || position == 3 ? VERTICAL : HORIZONTAL);
		int textIndex = indexOfChild(textView);
		int index = (position == 0 || position == 1) ? textIndex : textIndex + 1;
		addView(iconView, index, createIconParams());
		attachedIcon = iconView;
	}

	private LayoutParams createIconParams() {
		LayoutParams params = new LayoutParams(iconWidth, iconHeight);
		params.gravity = Gravity.CENTER;
		boolean before = iconPosition == 0 || iconPosition == 1;
		boolean vertical = iconPosition == 1 || iconPosition == 3;
		if (vertical) {
			params.topMargin = before ? iconOffset : iconSpacing;
			params.bottomMargin = before ? iconSpacing : iconOffset;
		} else {
			params.leftMargin = before ? iconOffset : iconSpacing;
			params.rightMargin = before ? iconSpacing : iconOffset;
		}
		return params;
	}

	private void updateIconParams() {
		if (attachedIcon != null) {
			attachedIcon.setLayoutParams(createIconParams());
		}
	}

	/** Sizes the icon by one side; the other side follows the icon's aspect ratio. */
	public void setIconSize(int size, alnovio.TextAlignment side) {
		Drawable d = iconView != null ? iconView.getDrawable() : null;
		int w = d != null ? d.getIntrinsicWidth() : 0;
		int h = d != null ? d.getIntrinsicHeight() : 0;
		if (side == alnovio.TextAlignment.WIDTH) {
			iconWidth = size;
			iconHeight = (w > 0 && h > 0) ? size * h / w : size;
		} else {
			iconHeight = size;
			iconWidth = (w > 0 && h > 0) ? size * w / h : size;
		}
		updateIconParams();
	}

	public void setIconSize(int width, int height) {
		iconWidth = width;
		iconHeight = height;
		updateIconParams();
	}

	/** Space between the icon and the outer edge on its side. */
	public void setIconOffset(int offset) {
		iconOffset = offset;
		updateIconParams();
	}

	/** Space between the icon and the text. */
	public void setIconSpacing(int spacing) {
		iconSpacing = spacing;
		updateIconParams();
	}

	/** Text size in pixels from the wanted line height. */
	public void setTextHeight(int height) {
		if (height > 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height);
		}
	}

	public void setTextSizePx(int size) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void setTextPadding(int padding) {
		textView.setPadding(padding, padding, padding, padding);
	}

	public void setTextPadding(int left, int top, int right, int bottom) {
		textView.setPadding(left, top, right, bottom);
	}

	public void setContentGravity(int gravity) {
		setGravity(gravity);
	}

	public void setContentPadding(int left, int top, int right, int bottom) {
		setPadding(left, top, right, bottom);
	}

	/** Size of the text part. */
	public void setContentSize(int width, int height) {
		LayoutParams params = (LayoutParams) textView.getLayoutParams();
		params.width = width;
		params.height = height;
		textView.setLayoutParams(params);
	}
}
