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

	/** Parses the request's raw data into its value. */
	public static void parseInto(ImageRequest request) throws JSONException {
		if (request.result.data instanceof byte[]) {
			request.result.value = parse((byte[]) request.result.data);
		} else if (request.result.data instanceof String) {
			request.result.value = new JSONObject((String) request.result.data);
		}
	}
}
