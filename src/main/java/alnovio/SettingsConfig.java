package alnovio;

import org.json.JSONObject;

/**
 * The "settings" node of the dynamic resources file: the defaults every game entry starts from
 * ("defaults": {"version": n, "dir": "sub/dir/"}).
 */
public class SettingsConfig {

	private final JSONObject defaults;

	public SettingsConfig(JSONObject settingsNode) {
		JSONObject d = settingsNode.optJSONObject("defaults");
		defaults = d != null ? d : new JSONObject();
	}

	/** The default values of a game entry (version, dir). */
	public JSONObject getDefaults() {
		return defaults;
	}
}
