package alnovio;

import java.util.ArrayList;
import java.util.List;

/**
 * The atlases a table controller asks to have loaded before its views start; the controller adds
 * them in queueAssets and AssetQueueController loads them in the order added.
 */
public class AssetQueue {

	private final List<String> atlasPaths = new ArrayList<String>();

	public void add(String atlasPath) {
		atlasPaths.add(atlasPath);
	}

	public List<String> getAtlasPaths() {
		return atlasPaths;
	}
}
