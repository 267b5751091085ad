package alnovio;

import org.json.JSONObject;

/**
 * Receives a JSON response once it has been parsed.
 */
public interface JsonResponseHandler {
	void handle(JSONObject json);
}
