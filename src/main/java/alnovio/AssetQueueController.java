package alnovio;

/**
 * Base of a table controller that needs atlases loaded for its views (CommunityCardsController).
 * Dispose unloads the controller's bundle. Table messages reach the subclass through onMessage.
 */
public abstract class AssetQueueController {

	/** Adds the atlases the controller's views need to the queue. */
	protected abstract void queueAssets(AssetQueue assetQueue);

	/** The atlases unloaded when the controller is disposed, or null for none. */
	protected abstract AssetBundle getAssetBundle();

	/** A table message for this controller. */
	protected abstract void onMessage(MessageKind kind, BaseMessage message);

	/** Unloads the controller's bundle. */
	public void dispose() {
		AssetBundle bundle = getAssetBundle();
		if (bundle != null) {
			bundle.unload();
		}
	}
}
