package alnovio;

/**
 * Loader of a screen component that needs nothing extra loaded.
 */
public class DefaultScreenLoader implements ScreenLoader {

	public DefaultScreenLoader(ScreenComponent component) {
	}
}
