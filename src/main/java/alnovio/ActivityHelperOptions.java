package alnovio;

/**
 * Options of an ActivityHelper (UiFactory.createActivityHelper).
 */
public class ActivityHelperOptions {
}
