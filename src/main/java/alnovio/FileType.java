package alnovio;

/**
 * Where a font file is read from: the app's local storage or its assets.
 */
public enum FileType {
	LOCAL,
	ASSETS
}
