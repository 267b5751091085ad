/*
 * Called by FlyOutListener after the flying view has been removed.
 */
package alnovio;

public interface AnimationCallback {
    void onAnimationFinished();
}
