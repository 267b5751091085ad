package alnovio;

/** Where a font file is read from: the app's assets folder, or a file the server named by URL. */
public enum FontSource {
	ASSETS,
	URL
}
