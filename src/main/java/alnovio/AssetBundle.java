package alnovio;

import java.util.ArrayList;
import java.util.List;

/**
 * The atlases a table controller holds loaded while it lives. They are loaded through the
 * AssetManager when the controller queues them, and unloaded when it is disposed.
 */
public class AssetBundle {

	private final List<String> atlasPaths = new ArrayList<String>();

	/** Unloads and disposes every atlas of the bundle. */
	public void unload() {
		for (String path : atlasPaths) {
			AssetManager.getInstance().unload(path, true);
		}
	}
}
