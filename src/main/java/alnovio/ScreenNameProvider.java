package alnovio;

/**
 * Gives the name a screen is tracked and logged under.
 */
public interface ScreenNameProvider {

	String getScreenName();
}
