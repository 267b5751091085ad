/*
 * Flies a bitmap copy of a view across the screen. startAnimation posts a FlyAnimationRunnable to
 * a Handler, which adds an overlay ImageView to the activity's content view and chains the fly-in
 * and fly-out listeners, ending with the AnimationCallback. animatedView and contentLayout are
 * shared with those helpers. release drops the references, so startAnimation must not be called
 * after it.
 */
package alnovio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FlyingViewAnimator 
{
	Activity activity;

	Handler handler;

  final AnimationCallback listener;
	
	View animatedView;

  ViewGroup contentLayout;
	
	public FlyingViewAnimator(Activity activity, AnimationCallback listener) 
	{
		this.activity = activity;
    this.listener = listener;

		// The Handler is created on the constructing thread, so posted runnables run on that
		// thread's looper.
		handler = new Handler();
		
		animatedView = new View(activity);
	}
	

	public void startAnimation(View fromView, Bitmap background) 
	{
		    	handler.post(new FlyAnimationRunnable(this, fromView, background));
	}
	
	public static void setParentsClipping(View v, boolean clip)
	{
		View currentView = v;
		// Stops at the first parent that is not a ViewGroup, such as the view root.
		while (currentView.getParent() != null
				&& currentView.getParent() instanceof ViewGroup)
		{
			ViewGroup parent = (ViewGroup) currentView.getParent();
			parent.setClipChildren(clip);
			parent.setClipToPadding(clip);
			parent.invalidate();

			currentView = parent;
		}
	}
	
	final View addOverlayView(int left, int top, int backgroundResourceId,
			Bitmap backgroundBitmap, int width, int height) {
		
		contentLayout = (ViewGroup) activity.findViewById(android.R.id.content);		
		
		ImageView imageView = new ImageView(activity);
		
		// Zero or negative ids, such as the -1 that FlyAnimationRunnable passes, select the bitmap
		// instead.
		if (backgroundResourceId > 0)
		{
			imageView.setBackgroundResource(backgroundResourceId);
		}
		else
		{			
			imageView.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
		}
		
		// If the content view is not a FrameLayout, the image is returned without being added.
		if (contentLayout instanceof FrameLayout)
		{
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			layoutParams.leftMargin = left;
			layoutParams.topMargin = top;

			contentLayout.addView(imageView, layoutParams);
		}
		
		return imageView;
	}

    public void release() {
        handler = null;
        activity = null;
        animatedView = null;
        contentLayout = null;
    }
}
