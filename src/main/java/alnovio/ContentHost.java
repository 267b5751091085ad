package alnovio;

/**
 * A holder of content to be shown on a screen: the screen, whose loader shows content, and the
 * content to show there (ContentLoadRunnable loads it later).
 */
public class ContentHost {

	/** Shows a piece of content. */
	public interface Loader {
		void load(String content);
	}

	/** The screen the content is shown on, through its loader. */
	public static class Screen {
		public Loader loader;
	}

	public Screen screen;
	public String content;
}
