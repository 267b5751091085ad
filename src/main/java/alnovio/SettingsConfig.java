package alnovio;

import org.json.JSONObject;

/**
 * The "settings" node of the dynamic resources file: the defaults every game entry starts from
 * ("defaults": {"version": n, "dir": "sub/dir/"}) and the resources' base URL.
 */
public class SettingsConfig {

	private final JSONObject defaults;
	private final String baseUrl;

	public SettingsConfig(JSONObject settingsNode) {
		JSONObject d = settingsNode.optJSONObject("defaults");
		defaults = d != null ? d : new JSONObject();
		baseUrl = settingsNode.optString("baseUrl", "");
	}

	/** The default values of a game entry (version, dir). */
	public JSONObject getDefaults() {
		return defaults;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public int getDefaultVersion() {
		return defaults.optInt("version", 0);
	}
}
