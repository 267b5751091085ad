/*
 * Values move in steps and may snap to listed values, and each change fires a pooled ChangeEvent
 * that listeners can cancel. act counts down the animation time, and getVisualValue interpolates
 * from the old shown value to the new one while time remains. draw sizes the fill from that shown
 * value, so a change glides over animDuration seconds. The preferred size is the background's
 * minimum size.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.math.MathUtils;

/**
 * Widget group that draws a track plus a fill from the start edge in proportion to the value, with
 * stepping, snapping and optional animation.
 */
public class Slider extends WidgetGroup {

    int pointer = -1;
    protected float min, max, stepSize;
    protected float value;
    protected float[] snapValues;
    protected float snapTolerance;
    protected SliderStyle style;
    protected float animFromValue;
    protected float animTimeLeft;
    protected float animDuration;
    protected Interpolation interpolation = Interpolation.linear;
    protected final boolean vertical;
    protected float filledLength;

    public Slider(float min, float max, float stepSize, boolean vertical, SliderStyle style) {
        if (min > max) {
            throw new IllegalArgumentException("min must be > max: " + min + " > " + max);
        }
        if (stepSize <= 0) {
            throw new IllegalArgumentException("stepSize must be > 0: " + stepSize);
        }
        // The style is set first so that the preferred size, read from the background drawable, is
        // available for the initial size; value starts at min.
        setStyle(style);
        this.min = min;
        this.max = max;
        this.stepSize = stepSize;
        this.vertical = vertical;

        value = min;

        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
        validate();
    }

    public void setStyle(SliderStyle style) {
        if (style == null) {
            throw new IllegalArgumentException("style cannot be null.");
        }
        this.style = style;
        invalidateHierarchy();
    }

    public SliderStyle getStyle() {
        return style;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The counter goes below zero once the animation ends; getVisualValue treats any value at
        // or below zero as finished.
        animTimeLeft -= delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        SliderStyle style = this.style;
        Drawable background = style.background;
        Drawable knob = style.knob;

        Color color = getColor();
        float x = getX();
        float y = getY();
        float w = getWidth();
        float h = getHeight();
        float value = getVisualValue();

        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        // The filled part grows from the start edge in proportion to the value, clamped to the track.
        if (vertical) {
            float bgWidth = background.getMinWidth();
            background.draw(batch, x + (int) ((w - bgWidth) * 0.5f), y, bgWidth, h);
            float sliderH = h - (background.getTopHeight() + background.getBottomHeight());
            // When min equals max the division is skipped and filledLength keeps its value from
            // the previous draw.
            if (this.min != this.max) {
                filledLength = (value - this.min) / (this.max - this.min) * sliderH;
                filledLength = Math.max(0, filledLength);
                float clamped = Math.min(sliderH, filledLength);
                filledLength = background.getBottomHeight() + clamped;
            }
            if (knob != null) {
                knob.draw(batch, x + (int) ((w - knob.getMinWidth()) * 0.5f), y, knob.getMinWidth(), (int) filledLength);
            }
        } else {
            float bgHeight = background.getMinHeight();
            background.draw(batch, x, y + (int) ((h - bgHeight) * 0.5f), w, bgHeight);
            float sliderW = w - (background.getLeftWidth() + background.getRightWidth());
            if (this.min != this.max) {
                // E.g. width 200 with 10-pixel side borders gives 180; value 25 in 0..100 fills
                // 45, clamped to 0..180, plus the left border gives 55.
                filledLength = (value - this.min) / (this.max - this.min) * sliderW;
                filledLength = Math.max(0, filledLength);
                float clamped = Math.min(sliderW, filledLength);
                filledLength = background.getLeftWidth() + clamped;
            }
            // The knob drawable is the fill: it is drawn from the left edge with the fill length
            // truncated to int, and centered vertically by its min height.
            if (knob != null) {
                knob.draw(batch, x, y + (int) ((h - knob.getMinHeight()) * 0.5f), (int) filledLength, knob.getMinHeight());
            }
        }

        super.draw(batch, parentAlpha);
    }

    public float getVisualValue() {
        if (animTimeLeft <= 0) return value;
        // E.g. duration 0.5 with 0.2 left gives progress 0.6, so a linear move from 10 to 20 shows
        // 16.
        return interpolation.apply(animFromValue, value, 1 - animTimeLeft / animDuration);
    }

    public boolean setValue(float value) {
        // Rounding is to multiples of stepSize counted from zero, not from min. Step 5 turns 12
        // into 10 and 13 into 15, and with min 2 a value of 3 becomes 5. Clamping follows, then
        // snapping.
        value = snapValue(clampValue(Math.round(value / stepSize) * stepSize));
        float oldValue = this.value;
        if (value == oldValue) {
            return false;
        }
        // Read before the assignment so an animation starts from what is on screen, even
        // mid-animation.
        float oldVisualValue = getVisualValue();
        this.value = value;
        ChangeEvent changeEvent = Pools.obtain(ChangeEvent.class);
        boolean cancelled = fire(changeEvent);
        // A cancelling listener restores the old value and no animation starts; the event returns
        // to the pool either way.
        if (cancelled) {
            this.value = oldValue;
        } else if (animDuration > 0) {
            animFromValue = oldVisualValue;
            animTimeLeft = animDuration;
        }
        Pools.free(changeEvent);
        return !cancelled;
    }

    protected float clampValue(float value) {
        return MathUtils.clamp(value, min, max);
    }

    public void setRange(float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException("min must be <= max");
        }
        this.min = min;
        this.max = max;
        // A value inside the new range is kept without an event; one outside moves to the nearest
        // bound through setValue, which fires a change event.
        if (value < min) {
            setValue(min);
        } else if (value > max) {
            setValue(max);
        }
    }

    @Override
    public float getPrefWidth() {
        return Math.max(0, style.background.getMinWidth());
    }

    @Override
    public float getPrefHeight() {
        return Math.max(0, style.background.getMinHeight());
    }

    public void setAnimationDuration(float duration) {
        animDuration = duration;
    }

    private float snapValue(float value) {
        // The first snap value within the tolerance wins, in array order; with no snap values the
        // value is returned as is.
        if (snapValues != null) {
            for (int i = 0; i < snapValues.length; i++) {
                if (Math.abs(value - snapValues[i]) <= snapTolerance) {
                    return snapValues[i];
                }
            }
        }
        return value;
    }
}
