package alnovio;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The dynamic resources of one game key ("0_1_0", "default"...): asset key to file. An entry is a
 * path string, or an object {"path": ..., "version": n}; the version and the directory default to
 * the settings' defaults. Paths are relative to the resource root ROOT_DIR.
 */
public class GameConfig {

	/** Directory of the dynamic resources under the cache root. */
	public static final String ROOT_DIR = "dynamicResources/";

	private final Map<String, ResourceEntry> entries = new HashMap<String, ResourceEntry>();

	public GameConfig(JSONObject gameNode, JSONObject defaults) throws JSONException {
		int defaultVersion = defaults == null ? 0 : defaults.optInt("version", 0);
		String dir = defaults == null ? "" : defaults.optString("dir", "");
		Iterator<String> keys = gameNode.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = gameNode.get(key);
			String path;
			int version = defaultVersion;
			if (value instanceof JSONObject) {
				JSONObject item = (JSONObject) value;
				path = item.getString("path");
				version = item.optInt("version", defaultVersion);
			} else {
				path = String.valueOf(value);
			}
			if (path.length() == 0) {
				throw new JSONException("empty path for resource " + key);
			}
			entries.put(key, new ResourceEntry(path.startsWith("/") ? path.substring(1) : dir + path));
		}
	}

	/** The resource of an asset key, or null when this game does not override it. */
	public ResourceEntry getEntry(String assetKey) {
		return assetKey == null ? null : entries.get(assetKey);
	}

	/**
	 * The files this game uses, in the cache-key form of DynamicResourceManager (directory plus
	 * ResourcePaths.getCacheKeyName of the file name), so that other files can be found stale.
	 */
	public List<String> getPaths() {
		List<String> paths = new ArrayList<String>();
		for (ResourceEntry e : entries.values()) {
			String p = e.getPath();
			int slash = p.lastIndexOf('/');
			String dir = slash >= 0 ? p.substring(0, slash + 1) : "";
			String name = slash >= 0 ? p.substring(slash + 1) : p;
			paths.add(dir + ResourcePaths.getCacheKeyName(name));
		}
		return paths;
	}
}
