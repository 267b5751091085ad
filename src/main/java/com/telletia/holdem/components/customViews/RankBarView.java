/*
 * Segmented bar that draws segmentCount tiles side by side. The first filledCount use the filled
 * bitmap and the rest the empty one, each tile advanced by the empty bitmap's width. Both bitmaps
 * come from drawable attributes when both are BitmapDrawables; otherwise the empty tile comes from
 * the application's bitmap manager and filled segments fall back to it. Unless an exact size is
 * imposed, measuring sizes the view to fit the row. release recycles and drops both bitmaps.
 */
package com.telletia.holdem.components.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.telletia.infra.application.BaseApplication;

import alnovio.BitmapRecycler;
import alnovio.Releasable;
import alnovio.Styleables;

public class RankBarView extends View implements Releasable {

	private boolean released;

	private int segmentCount;

	protected Bitmap emptyBitmap = null;

	protected Bitmap filledBitmap = null;

	private int filledCount;

	public RankBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public RankBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		// Indexes in Styleables.rankBarAttrs as used here: 0 segment count (default 5), 1 filled
		// count (default 0), 2 empty drawable, 3 filled drawable.
		TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleables.rankBarAttrs);
		loadBitmaps(ta);
		segmentCount = ta.getInt(0, 5);
		filledCount = ta.getInt(1, 0);
		ta.recycle();
	}

	private void loadBitmaps(TypedArray ta) {
		Drawable filledDrawable = ta.getDrawable(3);
		Drawable emptyDrawable = ta.getDrawable(2);

		// Both drawables must be BitmapDrawables; if only one is, both are ignored.
		if (filledDrawable instanceof BitmapDrawable && emptyDrawable instanceof BitmapDrawable) {
			emptyBitmap = toBitmap(emptyDrawable);
			filledBitmap = toBitmap(filledDrawable);	
		} else {
			// In the layout editor both bitmaps stay null, so the bar draws nothing and measures 0
			// unless given an exact size.
			if (!isInEditMode()) {
				emptyBitmap = BaseApplication.getApp().getBitmapManager().getBitmap( 73, false);
				filledBitmap = null;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (emptyBitmap != null) {

			int pos = 0;

			// A filledCount above segmentCount fills every segment, and zero or a negative value
			// fills none. Example: 5 segments, 3 filled, 20px tiles draws filled tiles at x 0, 20
			// and 40 and empty ones at 60 and 80.
			for (int i = 0; i < segmentCount; i++) {
				boolean filled = i < filledCount;

				if (filled && filledBitmap != null) {
					canvas.drawBitmap(filledBitmap, pos, 0, null);
				} else {
					canvas.drawBitmap(emptyBitmap, pos, 0, null);
				}
				// Every step uses the empty bitmap's width, including for filled tiles.
				pos += emptyBitmap.getWidth();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	/**
	 * EXACTLY uses the spec size. Otherwise the result is the empty bitmap's height, capped by
	 * AT_MOST and taken as-is for UNSPECIFIED, and 0 when there is no bitmap.
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			if (emptyBitmap != null) {
				result = emptyBitmap.getHeight();
			}
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			if (emptyBitmap != null) {
				// The natural width is one tile per segment, for example 5 x 20px = 100px.
				result = emptyBitmap.getWidth() * segmentCount;
			}
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private static Bitmap toBitmap(Drawable d) {
		if (d instanceof BitmapDrawable) {
			return ((BitmapDrawable)d).getBitmap();
		}
		return null;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
    public void release() {
		if (filledBitmap != null) {
			BitmapRecycler.recycleBitmap(filledBitmap);
			filledBitmap = null;
		}
		if (emptyBitmap != null) {
			BitmapRecycler.recycleBitmap(emptyBitmap);
			emptyBitmap = null;
		}
		released = true;
	}
}
