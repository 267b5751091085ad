package alnovio;

/**
 * What a WebDialog shows: the address of the page.
 */
public class WebPageData {

	public final String url;

	public WebPageData(String url) {
		this.url = url;
	}
}
