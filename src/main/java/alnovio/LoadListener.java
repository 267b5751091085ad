package alnovio;

/**
 * Told when an asset that was asked for asynchronously has been loaded.
 */
public interface LoadListener {

	void onLoaded(String path);
}
