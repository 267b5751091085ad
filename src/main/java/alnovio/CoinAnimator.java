/*
 * Flies a stream of coin images from a source view to a target view over the activity's content
 * layer. Callers create the source and target first, then call start, which adds a coin layer and
 * schedules a CoinAnimTask on a Timer. Each tick posts a SpawnCoinRunnable that adds one
 * FlyingCoinView until coinCount is reached. The first coin's end shows the target, and the last
 * coin hides the source and ends by calling stop. stop cancels the timer and posts
 * ClearCoinsRunnable to remove the views and notify the callback.
 */
package alnovio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Class implements animation for money changes.
 */
public class CoinAnimator
{
    /**
     * Created anew by each start and emptied by ClearCoinsRunnable; SpawnCoinRunnable counts its
     * children against coinCount.
     */
    ViewGroup coinLayer;
    /**
     * Set by addCoinView to the activity's content view; start adds coinLayer to it, so a source
     * or target must exist first.
     */
    ViewGroup contentLayer;
    View sourceView;
    View targetView;
    ArrayList<FlyingCoinView> coins;

    public Activity activity;
    private Timer timer;
    private Handler handler;
    /**
     * Number of coins per run; start only ever raises it to 14 and nothing lowers it again.
     */
    int coinCount = 6;
    /**
     * Timer period; 800 / 6 gives 133 ms by integer division, so six ticks fall between 0 and 665
     * ms.
     */
    private int intervalMs = 800 / coinCount;
    CoinAnimationCallback callback;

    public CoinAnimator(Activity activity, CoinAnimationCallback callback)
    {
        this.activity = activity;
        // Bound to the looper of the thread that builds the animator; post and the delayed clear
        // run there.
        this.handler = new Handler();
        this.callback = callback;
    }

    /**
     * A second call only shows the existing source again. Otherwise an ImageView is placed at the
     * given view's screen position or, with no view, at the screen centre shifted by the popup
     * coin offsets. Centring needs a drawable id other than -1; for example, a 1080-pixel-wide
     * screen and a 200-pixel-wide bitmap give left 440 before the offset.
     */
    public void createSource(View view, int backgroundResId, Bitmap backgroundBitmap, int backgroundDrawable)
    {
        if (sourceView != null) {
            sourceView.setVisibility(View.VISIBLE);
        } else {
            int left = 0, top = 0;

            Bitmap xmlBackgroundBitmap = null;
            // -1 means no drawable; the drawable is only used to measure a popup for centring and
            // must be a BitmapDrawable.
            if (backgroundDrawable != -1) {
                BitmapDrawable xmlBackgroundDrawable = (BitmapDrawable) activity.getResources().getDrawable(backgroundDrawable);
                xmlBackgroundBitmap = xmlBackgroundDrawable.getBitmap();
            }

            if (view == null) {
                if (xmlBackgroundBitmap != null) {
                    // assuming source view is a popup, calculate center
                    int screenWidth = getScreenWidth();
                    int screenHeight = getScreenHeight();
                    left = (screenWidth - xmlBackgroundBitmap.getWidth()) / 2;
                    top = (screenHeight - xmlBackgroundBitmap.getHeight()) / 2;
                }

                left += activity.getResources().getDimensionPixelSize(R.dimen.currencyChangePopupCoinLeft);
                top += activity.getResources().getDimensionPixelSize(R.dimen.currencyChangePopupCoinTop);
            } else {
                int[] xy = new int[2];
                view.getLocationOnScreen(xy);
                left = xy[0];
                top = xy[1];
            }
            sourceView = addCoinView(left, top, backgroundResId, backgroundBitmap, view.getWidth(), view.getHeight());
        }
    }

    /**
     * A second call only hides the existing target again. A null view or a TextView gets a new
     * ImageView with the bitmap, placed at the view's position or at the popup target offsets. Any
     * other view is reused and shown the bitmap as its background or its image. The target always
     * starts invisible, and TargetShowListener reveals it.
     */
    public void createTarget(View view, Bitmap bitmap)
    {
        if (this.targetView != null) {
            this.targetView.setVisibility(View.INVISIBLE);
        } else {
            if (view == null || view instanceof TextView) {

                int left = 0, top = 0;

                if (view == null) {
                    left += activity.getResources().getDimensionPixelSize(R.dimen.currencyChangePopupTargetCoinLeft);
                    top += activity.getResources().getDimensionPixelSize(R.dimen.currencyChangePopupTargetCoinTop);
                } else {
                    int[] xy = new int[2];
                    view.getLocationOnScreen(xy);
                    left = xy[0];
                    top = xy[1];
                }
                // Passing -1 as the resource makes addCoinView use the bitmap instead.
                targetView = addCoinView(left, top, -1, bitmap, bitmap.getWidth(), bitmap.getHeight());

            } else {

                targetView = view;
                if (view.getBackground() instanceof BitmapDrawable) {
                    targetView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(bitmap);
                }
            }
            targetView.setMinimumWidth(view.getWidth());
            targetView.setMinimumHeight(view.getHeight());

            targetView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also refreshes contentLayer. The view is attached, by top-left gravity and margins, only
     * when the content view is a FrameLayout; otherwise it is returned unattached.
     */
    private View addCoinView(int left, int top, int backgroundResId, Bitmap backgroundBitmap, int width, int height)
    {
        contentLayer = (ViewGroup) activity.findViewById(android.R.id.content);

        ImageView view = new ImageView(activity);
        // Resource ids are positive, so 0 or -1 selects the bitmap background.
        if (backgroundResId > 0)
            view.setBackgroundResource(backgroundResId);
        else
            view.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));

        if (contentLayer instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = left;
            params.topMargin = top;
            contentLayer.addView(view, params);
        }
        return view;
    }

    private int getScreenWidth()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    private int getScreenHeight()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    /**
     * Start coin animation from source to target
     * @param scale - coin scale at the target, negative to match the target view's size
     * @param bigAmount - if true, drops 14 coins instead of 6
     */
    public void start(float scale, boolean bigAmount)
    {
        // Big amounts use 14 coins every 64 ms, so spawning spans 13 × 64 = 832 ms.
        if (bigAmount) {
            coinCount = 14;
            intervalMs = 64;
        }

        timer = new Timer("Coins Animation Timer");
        coins = new ArrayList<FlyingCoinView>();
        // A fresh layer for each run, added after the source and target so it draws above them;
        // bringToFront then lifts the source over the coins.
        coinLayer = new FrameLayout(activity);
        contentLayer.addView(coinLayer);
        sourceView.bringToFront();

        // Coins reuse the source image, so the source background must be a BitmapDrawable.
        Bitmap coinBitmap = ((BitmapDrawable) sourceView.getBackground()).getBitmap();

        CoinAnimTask coinAnimation = new CoinAnimTask(this, coinBitmap, scale);
        // The first tick fires at once; ticks after coinCount coins exist add nothing until stop
        // cancels the timer.
        timer.schedule(coinAnimation, 0, intervalMs);
    }

    // called from SourceHideListener.onAnimationEnd
    final void stop()
    {
        // The timer is null before start and after release, so the call does nothing then.
        // Clearing is posted 100 ms later, so it runs after the current animation callback
        // returns.
        if (timer != null) {
            timer.cancel();
            sourceView.setVisibility(View.GONE);
            handler.postDelayed(new ClearCoinsRunnable(this), 100);
        }
    }

    /**
     * Used by CoinAnimTask to move coin spawning from the timer thread onto the handler's thread.
     */
    protected void post(Runnable runnable)
    {
        handler.post(runnable);
    }

    /**
     * Cancels a running timer and drops the view and activity references, while the handler and
     * callback are kept. Spawns that were already posted then stop at SpawnCoinRunnable's null
     * coinLayer check.
     */
    public void release()
    {
        if (coins != null)
        {
            coins.clear();
            coins = null;
        }

        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }

        activity = null;
        coinLayer = null;
        contentLayer = null;
        sourceView = null;
        targetView = null;
    }
}
