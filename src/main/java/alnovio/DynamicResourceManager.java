/*
 * Downloads a JSON file of per-game resource settings through the application's image loader,
 * parses it in the background, and answers static lookups that map an asset key to a resource for
 * the current game. The constructor queues the download with itself as listener. onEvent passes a
 * successful result to ResourceLoadTask, which calls loadConfigFile; that parses settings, then
 * games, then deletes cached files the new config no longer lists. Lookups try the full game key,
 * then shorter keys, then the "default" entry. gameConfigs is rebuilt under the instance lock and
 * read only through the synchronized getGameConfig.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicResourceManager implements EventListener {
	/**
	 * Shared manager behind every static lookup; set by init and cleared by reset, and static
	 * lookups return null while it is unset.
	 */
	private static volatile DynamicResourceManager instance;
	/**
	 * Replaced as a whole on each parse and null until the first parse completes, so lookups made
	 * before then find nothing.
	 */
	private HashMap<String, GameConfig> gameConfigs;
	private SettingsConfig settings;
	private String resourcePath;

	public DynamicResourceManager(String path) {
		resourcePath = path;
		registerLoader();
	}

	public static void init(String path) {
		// A null path, or an instance that already exists, leaves everything unchanged, so calling
		// again with a new path has no effect until reset.
		if ((path != null) && (instance == null))
			instance = new DynamicResourceManager(path);
	}

	public static String getResourcePath(String key) {
		ResourceEntry resource = findResource(key);
		return resource != null ? resource.getPath() : null;
	}

	public static ResourceEntry findResource(String key) {
		// Stays null when there is no instance or no key level matches; only a hit is logged.
		ResourceEntry resource = null;
		if (instance != null) {
			String gameKey = getCurrentGameKey();
			resource = lookupResource(key, gameKey);
			if (resource != null)
				Logger.log("gameKey: " + gameKey + " assetKey: " + key + " resource: " + resource.getPath());
		}
		return resource;
	}

	// Falls back to less specific game keys by dropping the last "_" segment.
	private static ResourceEntry lookupResource(String key, String gameKey) {
		ResourceEntry resource = null;
		// The key is shortened by one segment on each miss until it fails isValidKey. For example,
		// with "0_1_0_2_3" the keys "0_1_0_2_3", "0_1_0_2" and "0_1_0" are tried; at "0_1_0" the
		// parent "0_1" is invalid, so resolveResource falls back to "default".
		if ((instance != null) && (key != null) && (gameKey != null) && (isValidKey(gameKey))) {
			resource = instance.resolveResource(gameKey, key);
			if (resource == null)
				resource = lookupResource(key, stripLastSegment(gameKey));
		}
		return resource;
	}

	private static boolean isValidKey(String key) {
		// Needs an underscore, at least two parts and at least five characters, so "0_1_0" passes
		// and "0_1" fails.
		return (key != null) && (key.contains("_")) && (key.length() >= 5) && (key.split("_").length >= 2);
	}

	private void registerLoader() {
		ImageRequest request = createLoadRequest(resourcePath);
		TelletiaPokerApplication.getInstance().getImageLoader().enqueue(request);
	}

	private ImageRequest createLoadRequest(String path) {
		CacheMode mode = CacheMode.SAVE_TO_DB;
		String fileName = getFileName(path);
		ImageRequest request = new ImageRequest(path, this, mode, JsonResource.class);
		// The download is stored under the root path in "dynamicResources/", named after the last
		// "/" segment of the source path.
		request.setPath(ResourcePaths.getRootPath() + "dynamicResources/" + fileName);
		return request;
	}

	private void parseConfig(String json) {
		try {
			JSONObject root = new JSONObject(json);
			// Settings are parsed before games because each GameConfig is built with
			// settings.getDefaults(). A missing "settings" or "games" object throws, is logged,
			// and keeps the previous game map.
			parseSettings(root.getJSONObject("settings"));
			parseGames(root.getJSONObject("games"));
		} catch (JSONException e) {
			BaseApplication.logException(e, new String[] { "Failed parsing dynamic resource game key: " + e.getMessage() });
		}
	}

	private void parseSettings(JSONObject settingsNode) {
		settings = new SettingsConfig(settingsNode);
	}

	private void parseGames(JSONObject gamesNode) {
		LinkedList cachePaths = new LinkedList();
		// Filling the new map while holding the lock makes getGameConfig wait until the map is
		// complete.
		synchronized (this) {
			gameConfigs = new HashMap();
			Iterator keys = gamesNode.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				// A game that fails to parse is left out of the map and out of the kept paths, so
				// its cached files are deleted as stale.
				boolean valid = parseGame(gamesNode, key);
				if (valid)
					cachePaths.addAll(gameConfigs.get(key).getPaths());
			}
		}
		removeStaleFiles(cachePaths);
	}

	private boolean parseGame(JSONObject gamesNode, String key) {
		boolean valid = true;
		try {
			GameConfig gameConfig = new GameConfig(gamesNode.getJSONObject(key), settings.getDefaults());
			gameConfigs.put(key, gameConfig);
		} catch (JSONException e) {
			BaseApplication.logException(e, new String[] { "Failed parsing dynamic resource game: " + key });
			valid = false;
		}
		return valid;
	}

	private void removeStaleFiles(LinkedList<String> cachePaths) {
		// Keeps the config file itself from being deleted along with stale resources.
		cachePaths.add(getFileName(resourcePath));
		String rootDir = ResourcePaths.getCachePath(GameConfig.ROOT_DIR);
		LinkedList existingFiles = new LinkedList();
		// Besides listing files, collectFiles removes each one from the ResourcePaths cache and
		// deletes empty directories.
		collectFiles(new File(rootDir), existingFiles);
		for (int i = 0; i < existingFiles.size(); i++) {
			String path = (String) existingFiles.get(i);
			if (cachePaths.contains(path))
				continue;
			// Listed paths use cache-key file names; this turns the name back into the hashed
			// on-disk form before deleting.
			String relativePath = toCachedPath(path);
			File staleFile = new File(rootDir + relativePath);
			if (staleFile.isFile())
				staleFile.delete();
		}
	}

	private String getFileName(String path) {
		String[] pathParts = path.split("/");
		// A path without "/" yields the whole string, while "a/b/c.json" yields "c.json".
		return pathParts[(pathParts.length - 1)];
	}

	public static String toCachedPath(String path) {
		String[] pathParts = path.split("/");
		String fileName = pathParts[(pathParts.length - 1)];
		// Keeps the directory prefix, so "img/a.png" becomes "img/" plus the hashed name.
		path = path.replace(fileName, "");
		fileName = ResourcePaths.getHashedName(fileName);
		return path + fileName;
	}

	private void collectFiles(File file, LinkedList<String> paths) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			// An empty directory is deleted, while a null listing (a read error) leaves it in
			// place.
			if ((files != null) && (files.length > 0))
				for (int i = 0; i < files.length; i++) {
					if (files[i].isFile()) {
						paths.add(toRelativePath(files[i].getPath()));
						ResourcePaths.removeFromCache(files[i].getPath());
					} else {
						collectFiles(files[i], paths);
					}
				}
			else if (files != null)
				file.delete();
		}
	}

	private String toRelativePath(String fullPath) {
		return toCacheKey(fullPath.replace(ResourcePaths.getCachePath(GameConfig.ROOT_DIR), ""));
	}

	private String toCacheKey(String path) {
		String[] pathParts = path.split("/");
		String fileName = pathParts[(pathParts.length - 1)];
		path = path.replace(fileName, "");
		fileName = ResourcePaths.getCacheKeyName(fileName);
		return path + fileName;
	}

	@Override
	public void onEvent(GameEvent event) {
		switch (event.getType()) {
		// Only type 7 is handled, and it is cast to ResourceEvent; other event types are ignored.
		case 7:
			onResourceEvent((ResourceEvent) event);
		}
	}

	private void onResourceEvent(ResourceEvent event) {
		ImageRequest request = event.request;
		switch (event.getStatus()) {
		case FAILED:
			TelletiaPokerApplication.logException(new Throwable(),
					new String[] { "Failed parsing dynamic resources json file path: " + resourcePath });

			break;
		case SUCCEEDED:
			// Parsing and file deletion run on a background task rather than on the thread that
			// delivered the event.
			new ResourceLoadTask(this, request).execute(new Void[0]);
		}
	}

	void loadConfigFile(ImageRequest request) {
		// The response data is taken to be the downloaded File; any failure here, including a cast
		// or parse error, is logged and the stream is still closed in finally.
		File file = (File) request.response.data;
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(file);
			parseConfig(readAll(fs));
		} catch (Exception e) {
			TelletiaPokerApplication.logException(new Throwable(),
					new String[] { "Failed parsing dynamic resources json file path: " + resourcePath });
		} finally {
			closeStream(fs);
		}
	}

	private void closeStream(FileInputStream fs) {
		if (fs != null)
			try {
				fs.close();
			} catch (IOException e) {
				TelletiaPokerApplication.logException(new Throwable(),
						new String[] { "Failed closing dynamic resources file input stream." });
			}
	}

	private String readAll(FileInputStream fs) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(fs));
		StringBuilder result = new StringBuilder();
		String line;
		// Rejoining lines with "\n" normalises line endings, which does not change the parsed
		// JSON.
		while (((line = reader.readLine()) != null)) {
			result.append(line).append("\n");
		}
		reader.close();
		return result.toString();
	}

	private static String stripLastSegment(String key) {
		// "0_1_0_2" becomes "0_1_0"; a key without "_" is returned unchanged.
		return ((key != null) && (key.contains("_"))) ? key.substring(0, key.lastIndexOf("_")) : key;
	}

	public static String getCurrentGameKey() {
		String gameCode;
		// With no table data, falls back to the stored "gameTypeCode" preference and then to
		// "0_1_0_0".
		if ((GameAudio.INSTANCE.getGameManager() == null) || (GameAudio.INSTANCE.getGameManager().getTableData() == null)) {
			gameCode = PreferenceStore.INSTANCE.getString("gameTypeCode");
			if (gameCode == null)
				gameCode = "0_1_0_0";
		} else {
			GameState state = GameAudio.INSTANCE.getGameManager().getTableData();
			gameCode = buildKey(state.gameStyle.getCode(), state.gameType.getCode(), state.gamePace.getCode(),
					state.gameCategory.getId(), state.tableCategory);
		}
		return gameCode;
	}

	public static String getGameKey(RoomConfig config) {
		// Each option value is unboxed from Integer, so a null value throws NullPointerException.
		return buildKey(((Integer) config.getStyle().getValue()).intValue(),
				((Integer) config.getType().getValue()).intValue(), ((Integer) config.getPace().getValue()).intValue(),
				((Integer) config.getVipLevel().getValue()).intValue(),
				((Integer) config.getTableIndex().getValue()).intValue());
	}

	private static String buildKey(int style, int type, int pace, int vipLevel, int tableCategory) {
		return formatGameKey(style, type, pace, vipLevel, tableCategory);
	}

	private static String formatGameKey(int style, int type, int pace, int vipLevel, int tableCategory) {
		StringBuilder key = new StringBuilder();
		key.append(style).append("_");
		key.append(type).append("_");
		key.append(pace);
		// A value of -1 drops that segment, so (0, 1, 0, -1, 3) gives "0_1_0_3" and the table
		// category takes the fourth position.
		if (vipLevel != -1)
			key.append("_").append(vipLevel);
		if (tableCategory != -1)
			key.append("_").append(tableCategory);
		return key.toString();
	}

	// Uses the "default" game entry only once no shorter valid key remains.
	private ResourceEntry resolveResource(String gameKey, String assetKey) {
		GameConfig config = getGameConfig(gameKey);
		ResourceEntry resource = config != null ? config.getEntry(assetKey) : null;
		if (resource == null) {
			String parentKey = stripLastSegment(gameKey);
			// Returning null here makes lookupResource retry with the shorter parent key.
			if (isValidKey(parentKey))
				resource = null;
			else
				resource = getDefaultResource(assetKey);
		}
		return resource;
	}

	private synchronized GameConfig getGameConfig(String gameKey) {
		return gameConfigs == null ? null : gameConfigs.get(gameKey);
	}

	private ResourceEntry getDefaultResource(String assetKey) {
		GameConfig defaultGame = getGameConfig("default");
		return defaultGame == null ? null : defaultGame.getEntry(assetKey);
	}

	public static boolean isGameTypeChanged(String gameKey) {
		// String.valueOf turns null into "null", so two null keys count as unchanged and nothing
		// throws.
		return !String.valueOf(gameKey).equals(String.valueOf(getCurrentGameKey()));
	}

	/**
	 * Clears the fields before dropping the instance; a later init can then build a fresh manager.
	 */
	public static void reset() {
		if (instance != null) {
			instance.gameConfigs = null;
			instance.settings = null;
			instance.resourcePath = null;
			instance = null;
		}
	}
}
