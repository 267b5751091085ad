/*
 * Adds or replaces one string value in a JSON object given as text and returns the new text.
 */
package alnovio;

import android.text.TextUtils;

import org.json.JSONObject;

public class JsonUtils
{
    public static String putJsonValue(String existingJson, String key, String value) {

        String modifiedJson;

        // Any failure, such as malformed input, discards the existing content and yields "{}".
        try {
            JSONObject jsonObject;
            // Null or empty input starts a fresh object; put overwrites an existing key.
            if (!TextUtils.isEmpty(existingJson)) {
                jsonObject = new JSONObject(existingJson);
            } else {
                jsonObject = new JSONObject();
            }

            jsonObject.put(key, value);
            modifiedJson = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // fall back to an empty JSON object
            modifiedJson = new JSONObject().toString();
        }
        return modifiedJson;
    }
    
}
