package alnovio;

/**
 * The atlases a table controller asks to have loaded before its views start, handed to its
 * queueAssets.
 */
public class AssetQueue {
}
