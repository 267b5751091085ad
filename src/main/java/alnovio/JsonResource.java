package alnovio;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Parser class of an ImageRequest whose body is a JSON document: the bytes become a JSONObject.
 */
public final class JsonResource {

	private JsonResource() {
	}

	/** Parses UTF-8 bytes into a JSONObject. */
	public static JSONObject parse(byte[] data) throws JSONException {
		try {
			return new JSONObject(new String(data, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new JSONException(e.getMessage());
		}
	}
}
