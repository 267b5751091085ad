/*
 * One coin image that flies, in window coordinates, from the source view's corner to the target's,
 * scaling around its centre and fading out during its second half. The constructor captures the
 * positions and the scale, and start builds and runs the animation set. Each animation callback is
 * forwarded to an optional listener, which CoinAnimator's helpers use to reveal the target or hide
 * the source. The coin hides itself after the end callback.
 */
package alnovio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class FlyingCoinView extends View implements Animation.AnimationListener
{
    private int width;
    private int height;
    private Point sourcePos;
    private Point targetPos;
    /**
     * The final x and y scale; both are the same value unless the target size is matched.
     */
    private PointF scale;
    private long duration;

    private Animation.AnimationListener listener;

    public FlyingCoinView(Context context, View source, View target, Bitmap bitmap, long duration, float scale)
    {
        super(context);

        setBackgroundDrawable(new BitmapDrawable(bitmap));

        // The coin takes the source view's size, so every coin starts as large as the source.
        this.width = source.getWidth();
        this.height = source.getHeight();

        sourcePos = getScreenPosition(source);
        targetPos = getScreenPosition(target);

        float sx, sy;
        // A negative scale matches the target size; for example, a 100×100 source and a 50×40
        // target give 0.5 and 0.4.
        if (scale < 0) {
            sx = (1f * target.getWidth()) / source.getWidth();
            sy = (1f * target.getHeight()) / source.getHeight();
        } else {
            sx = scale;
            sy = scale;
        }
        this.scale = new PointF(sx, sy);

        // offset because scaling is around center of coin
        targetPos.x -= (source.getWidth() - target.getWidth()) / 2;
        // Continuing that example, the target corner shifts by (100−50)/2 = 25 to the left and by
        // (100−40)/2 = 30 up.
        targetPos.y -= (source.getHeight() - target.getHeight()) / 2;

        this.duration = duration;

        // Only width and height are set, with no margins, so the coin sits at the layer's top-left
        // and moves only through the animation.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        setLayoutParams(params);
    }

    /**
     * Returns the top-left of the view's visible part as getGlobalVisibleRect reports it, so a
     * clipped view gives its visible corner rather than its layout corner.
     */
    private static Point getScreenPosition(View view)
    {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        return new Point(rect.left, rect.top);
    }

    public void start()
    {
        // The end point is divided by the scale; for example, a target x of 300 at scale 0.5 makes
        // the translation end at x 600.
        float x = targetPos.x / scale.x;
        float y = targetPos.y / scale.y;
        Log.w("pos", x + "," + y);

        TranslateAnimation move = new TranslateAnimation(Animation.ABSOLUTE, sourcePos.x, Animation.ABSOLUTE, x,
                Animation.ABSOLUTE, sourcePos.y, Animation.ABSOLUTE, y);

        // Scales from full size around the coin's centre, which the constructor's target offset
        // allows for.
        ScaleAnimation scaleAnim = new ScaleAnimation(1, scale.x, 1, scale.y, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Fades out over the second half only; with the 900 ms duration the fade starts at 450 ms
        // and lasts 450 ms.
        Animation hide = new AlphaAnimation(1.0f, 0.0f);
        hide.setDuration(duration / 2);
        hide.setStartOffset(duration / 2);

        // true makes the children share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(move);
        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(hide);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.setAnimationListener(this);
        // fillAfter keeps the faded final state instead of snapping back before the view is set to
        // GONE.
        animationSet.setFillAfter(true);
        move.setDuration(duration);
        scaleAnim.setDuration(duration);

        setVisibility(View.VISIBLE);
        startAnimation(animationSet);
    }

    public void setAnimationListener(Animation.AnimationListener listener)
    {
        this.listener = listener;
    }

    public Animation.AnimationListener getAnimationListener()
    {
        return this.listener;
    }

    /**
     * The event is forwarded first, then the coin is hidden; the view stays in the coin layer, so
     * it still counts toward coinCount.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }
}
