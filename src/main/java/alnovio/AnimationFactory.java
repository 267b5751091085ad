package alnovio;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;

import com.telletia.holdem.components.customViews.GradientTextView;

/**
 * used to generate Animation instances to be added to views
 * 
 */
public class AnimationFactory
{
	/**
	 * Generates an animation that moves a gradient shimmer overlay across the text view
	 * 
	 * @param view the view containing the background that will be animated
	 * @param overlay the bitmap that will be animated as shimmer overlay
	 * @param onLeft true to move from left to right, false for the opposite direction
	 * @return the animation
	 */
	public static ValueAnimation createGradientAnimation(GradientTextView view, Bitmap overlay, boolean onLeft)
	{
		// A fresh matrix owned by the animation, re-translated on every frame.
		Matrix m = new Matrix();		
		
		// measure(0, 0) is UNSPECIFIED in both dimensions, so the measured width is the content's
		// desired width, which is used as the travel end.
		view.measure(0, 0);
		
		Shader allGreyShader = null;
		allGreyShader = new BitmapShader(overlay, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		
	    // The overlay starts fully off one edge and ends just past the other. For example, with
	    // overlay 50 and view 200, left-to-right runs from -50 to 200: 250 px, or 833 ms.
	    int from = onLeft ? -overlay.getWidth() : view.getMeasuredWidth();
	    int to = onLeft ? view.getMeasuredWidth() : -overlay.getWidth();
	    
		return new GradientShimmerAnimation(from, to, m, allGreyShader, view);
	}
	
	/**
	 * Creates an animation that moves a shine bitmap across the view's background
	 * 
	 * @param view the view containing the background that will be animated
	 * @param radius passed on when loading the shine bitmap
	 * @param left true to move from left to right, false for the opposite direction
	 * 
	 * @return the animation, or null if the background or shine could not be loaded
	 */
	@SuppressLint("NewApi")
	public static ValueAnimation createViewAnimation(View view, int radius, boolean left)
	{
		ValueAnimation animation = null;
		
		Bitmap bg = AppUtil.getBackgroundBitmap(view);
		
		if (bg != null)
		{
			// if background set, measure view to get correct size
			view.measure(0, 0);
			
			// software rendering for the clipped shine drawing
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
				view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			
			Bitmap shine = AppUtil.loadScaledDrawable(view, false, true, radius);
			
			// in case there was an error loading shine
			if (shine != null)
			{
				//fix density problems
				bg.setDensity(0);
				
				ShimmerDrawable sd = new ShimmerDrawable(bg, shine);
				
				// The previous shimmer's shine bitmap is recycled before replacing it, so repeated
				// calls do not keep old shine bitmaps alive.
				if (view.getBackground() instanceof ShimmerDrawable)
					((ShimmerDrawable)view.getBackground()).recycle();
				
	        	view.setBackgroundDrawable(sd);
				
	    	    int from = left ? - shine.getWidth() : view.getMeasuredWidth();
	    	    int to = left ? view.getMeasuredWidth() : - shine.getWidth();
	    	    
		        animation = new ShimmerViewAnimation(from, to, sd, view);
			}
		}
		
	    // null when there is no background or no shine, so callers must check before starting.
	    return animation;
	}
}
