package alnovio;

/**
 * Notified by WinDialog once its YOU WON label finishes; WinDialog accepts a null one.
 */
public interface AnimationListener {
   void onAnimationEnd();
}
