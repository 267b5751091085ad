package alnovio;

/**
 * Loads what a screen component needs before it shows.
 */
public interface ScreenLoader {
}
