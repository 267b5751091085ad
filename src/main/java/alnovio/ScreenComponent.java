package alnovio;


/**
 * A screen part a screen controller drives.
 */
public interface ScreenComponent {
}
