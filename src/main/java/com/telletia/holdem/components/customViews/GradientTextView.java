/*
 * TextView that reads a shadow color, gradient colors and positions, a font name and an auto-size
 * flag from attributes. When no other shader is set, it applies a LinearGradient from
 * AppUtil.createGradient spanning 0 to the measured height as the text shader. It can shrink its
 * text until the last line is no longer ellipsized. It keeps the last measure specs and the
 * original text size so that each text change restarts fitting from the original size, not from a
 * size already shrunk for earlier text. Callers can also set a bitmap shader, an overlay shader or
 * clear the shader.
 */
package com.telletia.holdem.components.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import alnovio.AppUtil;
import alnovio.FontLoader;
import alnovio.FontSource;
import alnovio.Logger;
import alnovio.Styleables;

@SuppressLint("WrongCall")
public class GradientTextView extends TextView {

	private int[] gradientColors;
	
	private float[] gradientPositions;

	private Shader overlayShader;
	
	private int textShadowColor;
	
	private String fontName;
	
	private boolean autoSizeText;
	
	private float originalTextSize;

	public GradientTextView(Context context) {
		super(context);
		init(null);
	}

	public GradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * Runs after the superclass constructor, so originalTextSize captures the size from XML or the
	 * theme before any fitting changes it.
	 */
	private void init(AttributeSet attrs) {
		if (attrs != null) {
			readAttributes(attrs);
		}
		setEllipsize(TextUtils.TruncateAt.END);
		originalTextSize = getTextSize();
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleables.gradientAttrs);
		autoSizeText = ta.getBoolean(4, false);
		// -2 marks that no shadow color was set
		textShadowColor = ta.getColor(0, -2);
		
		CharSequence gradientPositionsString = ta.getText(1);
		CharSequence gradientColorsString = ta.getText(2);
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
		ta.recycle();
		
		// Auto-sizing is turned off in the layout editor, even when the attribute asks for it.
		if (isInEditMode()) {
			autoSizeText = false;
		}
	}
	
	public void setFontFromAsset(String name, FontSource source) {
		if (name != null) {
			Typeface typeface = FontLoader.load(name, getContext(), source);
			setTypeface(typeface);
		}
	}

	public void setBitmapShader(Bitmap bmp) {
		// CLAMP stretches the bitmap's edge pixels beyond its bounds instead of repeating it.
		// Because onMeasure applies the gradient only when the paint has no shader, this shader
		// stays through later measures.
		BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		getPaint().setShader(shader);
	}
	
	/**
	 * Integer.MIN_VALUE means no measure has happened yet; onTextChanged skips fitting until both
	 * fields are set.
	 */
	private int measuredWidth = Integer.MIN_VALUE;
	
	private int measuredHeight = Integer.MIN_VALUE;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Stores the raw measure specs, not pixel sizes, so they can be replayed when the text
		// changes.
		measuredWidth = widthMeasureSpec;
		measuredHeight = heightMeasureSpec;
		if (getPaint().getShader() == null) {
			applyGradientToHeight(gradientColors, gradientPositions);
		}
		if (autoSizeText) {
			fitTextToHeight(measuredWidth, measuredHeight);		
		}
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Resetting to originalTextSize before fitting lets the text grow back when shorter text
		// replaces longer text.
		if (autoSizeText && measuredWidth !=  Integer.MIN_VALUE && measuredHeight != Integer.MIN_VALUE) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
			fitTextToHeight(measuredWidth, measuredHeight);
		}
	}

	private int fixedHeight = -1;
	
	/**
	 * Reacts only to an ellipsis on the last line. Each pass lowers the size by 1px, re-measures
	 * at an exact height of fixedHeight and recurses until no ellipsis remains or the size reaches
	 * 1px. fixedHeight is taken from the layout's height on the first shrinking pass and pinned
	 * into the layout params.
	 */
	private void fitTextToHeight(int widthMeasureSpec, int heightMeasureSpec) {
		Layout l = getLayout();
		if (l != null) {
			int numLines = l.getLineCount();
			if (numLines > 0) {
				int ellipsisCount = l.getEllipsisCount(numLines - 1);
				if (ellipsisCount > 0 && getTextSize() > 1) {
					if (fixedHeight == -1) {
						fixedHeight = l.getHeight();;
						getLayoutParams().height = fixedHeight;
					}
					
					setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
					int heightSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
					// Calls super.onMeasure so this pass does not re-enter onMeasure's own
					// fitting; the recursion is driven from here instead.
					super.onMeasure(widthMeasureSpec, heightSpec);
					fitTextToHeight(widthMeasureSpec, heightMeasureSpec);
				}
			}
		}
	}

    public void applyGradient(int[] colors, float[] positions, int  start, int  end) {
    	LinearGradient gradient =  AppUtil.createGradient(colors, positions, start, end);
    	// In the layout editor the gradient is built but never set on the paint.
    	if (!isInEditMode()) {
    		getPaint().setShader(gradient);
    	}
    }
   
    /**
     * Reads the measured height, so it only spans the text after a measure; onMeasure calls it
     * once super.onMeasure has run.
     */
    public void applyGradientToHeight(int[] colors, float[] positions) {
    	applyGradient(colors, positions, 0, getMeasuredHeight());
    }

    @Override
	public void draw(Canvas canvas) {
    	if (!isInEditMode()) {
    		drawShadow(canvas);
    	}
		super.draw(canvas);
		// With an overlay shader set, the view is drawn once more using it, and the previous
		// shader is restored afterwards.
		if(overlayShader != null) {
			Shader oldShader = getPaint().getShader();
			getPaint().setShader(overlayShader);
			super.draw(canvas);
			getPaint().setShader(oldShader);
		}
	}
	
	/**
	 * Same shadow pass as in draw order: the shader is removed and the shadow is sized from the
	 * height, with radius height/30 and offsets height/45, each at least 1. A height of 60 gives
	 * radius 2 and offsets 1. When a shader existed, it is restored and the shadow layer is
	 * cleared a second time.
	 */
	private void drawShadow(Canvas canvas) {
		Shader oldShader = getPaint().getShader();
		if (textShadowColor != -2) {
			float height = getHeight();
			getPaint().setShadowLayer(Math.max(1, Math.round(height/30)), Math.max(1, Math.round(height/45)), Math.max(1, Math.round(height/45)), textShadowColor);
			getPaint().setShader(null);
			super.draw(canvas);
			getPaint().clearShadowLayer();
		}
		if (oldShader !=null) {
			getPaint().setShader(oldShader);
			getPaint().clearShadowLayer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		releaseResources();
	}

	public void releaseResources() {
	}

	public void clearShader() {
		// Once the shader is cleared, the next onMeasure applies the attribute gradient again.
		getPaint().setShader(null);
	}

	public void setOverlayShader(Shader shader) {
		overlayShader = shader;
	}
}
