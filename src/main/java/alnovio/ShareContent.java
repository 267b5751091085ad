package alnovio;

/**
 * What a share popup shares: a url, with an optional subject and text shown before it.
 */
public class ShareContent {

	public final String url;
	public String subject;
	public String text;

	public ShareContent(String url) {
		this.url = url;
	}

	/** The text to send: the text, a space and the url, or the url alone. */
	public String toShareText() {
		if (text == null || text.length() == 0) {
			return url;
		}
		return url == null ? text : text + " " + url;
	}
}
