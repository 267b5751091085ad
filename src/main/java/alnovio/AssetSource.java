package alnovio;

/**
 * Where an asset file is read from: the app's local storage (downloaded art) or its assets.
 */
public enum AssetSource {
	LOCAL,
	ASSETS
}
