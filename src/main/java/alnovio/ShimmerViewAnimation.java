/*
 * Moves the shine of a ShimmerDrawable across a view: each frame passes the current value,
 * truncated to int, as the drawable's offset and invalidates the view so it redraws.
 */
package alnovio;

import android.view.View;
import android.view.animation.Transformation;

final class ShimmerViewAnimation extends ValueAnimation
{
	final ShimmerDrawable shineDrawable;
	final View view;
	
	ShimmerViewAnimation(float from, float to, ShimmerDrawable shineDrawable, View view)
	{
		super(from, to);
		this.shineDrawable = shineDrawable;
		this.view = view;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		super.applyTransformation(interpolatedTime, t);
		
		shineDrawable.setOffset((int) current);
		view.invalidate();
	}
}
