package alnovio;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * used to add different kinds of shimmer animations
 * 
 */
public class ValueAnimation extends Animation
{
	private float from;
	private float to;
	
	protected float current;
	
	private static final float DEFAULT_SPEED = 0.3f; // pixels per millisecond
	
	/**
	 * Creates a value animation
	 * 
	 * @param from the start value
	 * @param to the end value
	 */
	public ValueAnimation(float from, float to)
	{
		this.from = from;
		this.to = to;
		
		setInterpolator(new LinearInterpolator());
		
		// default speed will be used - calculate animation time
		setDuration((long) (Math.abs(this.to - this.from) / DEFAULT_SPEED));
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		super.applyTransformation(interpolatedTime, t);
		// Subclasses read current after calling super. It is linear: at time 0.5, from -50 to 200
		// gives 75.
		current = from + (to - from) * interpolatedTime;
	}
}
