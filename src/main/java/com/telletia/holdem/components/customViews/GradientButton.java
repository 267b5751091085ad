/*
 * Button that adds attribute-driven styling: a text shadow drawn in an extra pass, a font loaded
 * from assets, gradient colors and positions parsed from text attributes and handed to
 * applyGradient, and text that shrinks to fit. Attributes are read once, in the two constructors
 * that receive an AttributeSet. Measuring applies the gradient and runs the fitting loop, and
 * drawing puts the shadow pass before the normal pass. Text is always ellipsized at the end, and
 * the fitting loop checks for that ellipsis.
 */
package com.telletia.holdem.components.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import alnovio.AppUtil;
import alnovio.FontLoader;
import alnovio.FontSource;
import alnovio.Logger;
import alnovio.Styleables;

@SuppressLint("WrongCall")
public class GradientButton extends Button {

	private int[] gradientColors;

	private float[] gradientPositions;
	
	private boolean autoSizeText;
	
	private int textShadowColor;
	
	private String fontName;
	
	private Shader highlightShader;

	public GradientButton(Context context) {
		super(context);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public GradientButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		setEllipsize(TextUtils.TruncateAt.END);
	}
	
	public GradientButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	private void readAttributes(AttributeSet attrs) {
		// Indexes in Styleables.gradientAttrs as used below: 0 shadow color, 1 gradient positions,
		// 2 gradient colors, 3 font name, 4 auto-size flag.
		TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleables.gradientAttrs);
		autoSizeText = ta.getBoolean(4, false);
		// -2 marks that no shadow color was set
		textShadowColor = ta.getColor(0, -2);
		
		CharSequence gradientPositionsString = ta.getText(1);
		CharSequence gradientColorsString = ta.getText(2);
		// Both lists must be present. If either one fails to parse, both are reset to null so they
		// stay paired, and the failure is only logged.
		if (gradientColorsString != null && gradientPositionsString != null) {
			try {
				gradientColors = AppUtil.parseColorList(gradientColorsString.toString(), null);
				gradientPositions = AppUtil.parseFloatList(gradientPositionsString.toString(), null);
			} catch (Exception e) {
				gradientColors = null;
				gradientPositions = null;
				Logger.logException(e);
			}
		}
		
		if (ta.getText(3) != null) {
			fontName = ta.getText(3).toString();
			setFontFromAsset(fontName, FontSource.ASSETS);
		}
		// Recycled last; the TypedArray must not be read after this.
		ta.recycle();
	}
	
	public void setFontFromAsset(String name, FontSource source) {
		if (name != null) {
			Typeface typeface = FontLoader.load(name, getContext(), source);
			setTypeface(typeface);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The gradient is handed over only while the paint has no shader, so a shader set
		// elsewhere is not replaced on each measure.
		if (getPaint().getShader() == null) {
			applyGradient(gradientColors, gradientPositions);
		}
		if (autoSizeText) {
			fitTextToHeight(widthMeasureSpec, heightMeasureSpec);		
		}
	}
	
	private int fixedHeight = -1;
	
	/**
	 * Lowers the text size by one pixel per pass and re-measures through onMeasure with an exact
	 * height until the last line shows no ellipsis and the layout fits inside fixedHeight minus
	 * the total top and bottom padding. Example: fixedHeight 60 with 10px padding on each side
	 * leaves 40px, so a 48px layout at size 20 steps down to 19, 18 and so on until it fits.
	 */
	private void fitTextToHeight(int widthMeasureSpec, int heightMeasureSpec) {
		Layout l = getLayout();
		if (l != null) {
			int numLines = l.getLineCount();
			if (numLines > 0) {
				int ellipsisCount = l.getEllipsisCount(numLines - 1);
				if (fixedHeight == -1) {
					fixedHeight = getMeasuredHeight();
					// The first pass freezes the measured height and writes it into the layout
					// params, so later passes cannot grow the view. This needs layout params to be
					// set.
					getLayoutParams().height = fixedHeight;
				}
				int maxTextHeight = fixedHeight - getTotalPaddingTop() - getTotalPaddingBottom();
				// The size check stops the recursion at 1px even when the text still does not fit.
				if ((ellipsisCount > 0 || l.getHeight() > maxTextHeight) && getTextSize() > 1) {
					setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
					int heightSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
					onMeasure(widthMeasureSpec, heightSpec );
				}
			}
		}
	}

    public void applyGradient(int[] colors, float[] positions) {
    }

    @Override
	public void onDraw(Canvas canvas) {
    	// The shadow pass runs first so the normal text is drawn over it; it is skipped in the
    	// layout editor.
    	if (!isInEditMode()) {
    		drawShadow(canvas);
    	}
		super.onDraw(canvas);
		if(highlightShader != null) {
			Shader oldShader = getPaint().getShader();
			getPaint().setShader(highlightShader);
			super.onDraw(canvas);
			getPaint().setShader(oldShader);
		}
	}
	
	/**
	 * With a shadow color set, draws the text once more with the shader removed, so the shadow and
	 * its text use the plain paint color. The radius is height/30 and the offsets height/45, each
	 * at least 1. For a height of 90 that gives radius 3 and offsets 2. The shadow layer is
	 * cleared afterwards and the previous shader is put back.
	 */
	private void drawShadow(Canvas canvas) {
		Shader oldShader = getPaint().getShader();
		if (textShadowColor != -2) {
			float height = getHeight();
			getPaint().setShadowLayer(Math.max(1, (int)Math.round(height/30)), Math.max(1, (int)Math.round(height/45)), Math.max(1, Math.round(height/45)), textShadowColor);
			getPaint().setShader(null);
			super.onDraw(canvas);
			getPaint().clearShadowLayer();
		}
		if (oldShader !=null) {
			getPaint().setShader(oldShader);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		releaseResources();
	}

	public void releaseResources() {
	}
}
