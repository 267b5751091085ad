/*
 * Sets up and starts the fly animation for FlyingViewAnimator. It places a bitmap overlay at the
 * source view's screen position and bounce-translates it toward the screen centre, raised by the
 * bottom panel height. FlyInListener then pins the overlay at the end point and starts the
 * scale-and-fade group, and FlyOutListener removes it and notifies the callback. It writes the
 * owner's animatedView, which those listeners read.
 */
package alnovio;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.telletia.dragonplaypoker.R;

class FlyAnimationRunnable implements Runnable {
    final FlyingViewAnimator owner;
    private final View sourceView;
    private final Bitmap bitmap;

    FlyAnimationRunnable(FlyingViewAnimator owner, View sourceView, Bitmap bitmap) {
        this.owner = owner;
        this.sourceView = sourceView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        final int[] points = new int[2];

        // Fills points with the source view's on-screen x and y, which become both the overlay's
        // margins and the start of the flight.
        sourceView.getLocationOnScreen(points);

        owner.animatedView = owner.addOverlayView(points[0], points[1],
                -1, bitmap,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        RelativeLayout mainLayout = (RelativeLayout)owner.activity.findViewById(R.id.MainLayout);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) owner.activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        // Screen height not covered by the main layout; for example, a 1920 px screen with a 1700
        // px layout gives 220.
        int bottomPanelheight = displayMetrics.heightPixels - mainLayout.getMeasuredHeight();

        int endX = displayMetrics.widthPixels / 2 - sourceView.getMeasuredWidth() / 2;
        // Centres the source view's size on the screen and then shifts it up by bottomPanelheight;
        // for example, a width of 1080 and a view width of 100 give endX 490.
        int endY = displayMetrics.heightPixels / 2 - sourceView.getMeasuredHeight() / 2 - bottomPanelheight;

        // Sign of each axis's travel. Combined with the absolute distances below, the offsets
        // equal endX - x and endY - y, so x 100 and endX 490 give +390.
        int directionX = endX < points[0] ? -1 : 1;
        int directionY = endY >= points[1] ? 1 : -1;

        // Translation distances; the end points themselves are kept for the fly-in listener
        int offsetX = directionX * Math.abs(points[0] - endX);
        int offsetY = directionY * Math.abs(points[1] - endY);

        TranslateAnimation flyInAnim = new TranslateAnimation(-owner.animatedView.getWidth() / 2, offsetX,
                -owner.animatedView.getHeight() / 2, offsetY);

        float scale = 6.0f;
        float alpha = 0.5f;

        // Pivots at the view's centre so the 6x growth stays centred.
        ScaleAnimation resizeAnim = new ScaleAnimation(1, scale, 1, scale, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation fadeAnim = new AlphaAnimation( 1, alpha);

        AnimationSet flyInGroup = new AnimationSet(true);
        AnimationSet flyOutGroup = new AnimationSet(true);

        resizeAnim.setDuration(2000);
        fadeAnim.setDuration(2000);
        flyInAnim.setDuration(2000);

        flyOutGroup.addAnimation(resizeAnim);
        flyOutGroup.addAnimation(fadeAnim);

        BounceInterpolator bounceInterpolator = new BounceInterpolator();
        flyInGroup.setInterpolator(bounceInterpolator);

        flyInAnim.setAnimationListener( new FlyInListener(this, endX, endY, flyOutGroup));

        flyInGroup.addAnimation(flyInAnim);

        flyOutGroup.setAnimationListener(new FlyOutListener(this));

        owner.animatedView.startAnimation(flyInGroup);
    }
}
