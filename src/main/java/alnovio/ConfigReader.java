/*
 * Holds a server frame as a flat map from dotted key paths to text, built either by parse from
 * JSON text or key by key through put. parse walks the JSON tree once through flatten, so every
 * later lookup is a single map read by its full path, such as "Elements0.Day". Typed getters
 * convert the text on demand and share one missing-key rule in raw; a bad value becomes a
 * ConfigException that names the key. The getX, getXOrDefault and readX overloads all end in the
 * same five converters. toString writes the flat map back as JSON text.
 */
package alnovio;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message as a flat map of dotted keys to text values. An array X is kept as "X.~Count" plus
 * "X0", "X1"... (objects inside it as "X0.Key"). Its text form is a JSON object of string values;
 * parse also takes nested JSON and flattens it to these keys.
 */
public class ConfigReader {

    /**
     * Insertion-ordered, and keys are full paths, so a nested frame lives on one level and a later
     * put or putAll of the same path replaces the earlier text.
     */
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public static ConfigReader parse(String text) throws ConfigException {
        ConfigReader reader = new ConfigReader();
        try {
            // The empty prefix makes top-level keys appear bare, e.g. {"Command":"Login"} stores
            // "Command" -> "Login". Text that is not a JSON object, including a top-level array,
            // fails here and is reported under an empty key.
            reader.flatten("", new JSONObject(text));
        } catch (JSONException e) {
            throw new ConfigException("", "not a JSON object: " + e.getMessage());
        }
        return reader;
    }

    private void flatten(String prefix, Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // An object member adds ".key" to the path, so {"A":{"B":7}} stores "A.B" -> "7".
            String base = prefix.isEmpty() ? "" : prefix + ".";
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                flatten(base + key, object.get(key));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            // An array stores its length under ".~Count" and its items under the path plus the
            // index with no dot: {"X":[5,{"C":1}]} gives "X.~Count" -> "2", "X0" -> "5" and "X1.C"
            // -> "1".
            values.put(prefix + ".~Count", String.valueOf(array.length()));
            for (int i = 0; i < array.length(); i++) {
                flatten(prefix + i, array.get(i));
            }
        } else if (value != null && value != JSONObject.NULL) {
            values.put(prefix, String.valueOf(value));
        }
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void putAll(ConfigReader other) {
        // Entries of other overwrite any held entry with the same path.
        values.putAll(other.values);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /** The raw text under key, or null. */
    public String get(String key) {
        return values.get(key);
    }

    public Object getValue(String key, boolean required) throws ConfigException {
        return raw(key, required);
    }

    /**
     * The one place the required flag is applied: a missing key returns null when optional and
     * throws when required, so every typed getter falls back to its default only for optional
     * keys. A key stored with a null value through put counts as missing.
     */
    private String raw(String key, boolean required) throws ConfigException {
        String value = values.get(key);
        if (value == null && required) {
            throw new ConfigException(key, "required key is missing");
        }
        return value;
    }

    /** Reads key as the type of defaultValue (Integer, Long, Float, Boolean or String). */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, boolean required, T defaultValue) throws ConfigException {
        // Chooses the converter from the runtime class of defaultValue, so get("Seats", false, 9)
        // reads an Integer. A null default or any other class falls through to plain text,
        // returned by an unchecked cast.
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(getInt(key, required, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(getLong(key, required, (Long) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(getFloat(key, required, (Float) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(getBoolean(key, required, (Boolean) defaultValue));
        }
        String value = raw(key, required);
        return value == null ? defaultValue : (T) value;
    }

    public boolean get(String key, boolean required) throws ConfigException {
        return getBoolean(key, required);
    }

    public String getString(String key, boolean required) throws ConfigException {
        return getString(key, required, null);
    }

    public String getString(String key, boolean required, String defaultValue) throws ConfigException {
        String value = raw(key, required);
        return value == null ? defaultValue : value;
    }

    public int getInt(String key, boolean required) throws ConfigException {
        return getInt(key, required, 0);
    }

    public int getInt(String key, boolean required, int defaultValue) throws ConfigException {
        String value = raw(key, required);
        try {
            // The text is trimmed first, so " 12 " reads as 12, while "1.5" or a number outside
            // the int range raises a ConfigException naming the key.
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ConfigException(key, "not an int: " + value);
        }
    }

    public long getLong(String key, boolean required) throws ConfigException {
        return getLong(key, required, 0L);
    }

    public long getLong(String key, boolean required, long defaultValue) throws ConfigException {
        String value = raw(key, required);
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new ConfigException(key, "not a long: " + value);
        }
    }

    public long getLongValue(String key, boolean required) throws ConfigException {
        return getLong(key, required);
    }

    public float getFloat(String key, boolean required) throws ConfigException {
        return getFloat(key, required, 0f);
    }

    public float getFloat(String key, boolean required, float defaultValue) throws ConfigException {
        String value = raw(key, required);
        try {
            return value == null ? defaultValue : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            throw new ConfigException(key, "not a number: " + value);
        }
    }

    public boolean getBoolean(String key, boolean required) throws ConfigException {
        return getBoolean(key, required, false);
    }

    public boolean getBoolean(String key, boolean required, boolean defaultValue) throws ConfigException {
        String value = raw(key, required);
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        // Only true/false in any case and 1/0 are accepted. "yes" throws instead of falling back
        // to the default, which is used only when the key is absent.
        if (value.equalsIgnoreCase("true") || value.equals("1")) {
            return true;
        }
        if (value.equalsIgnoreCase("false") || value.equals("0")) {
            return false;
        }
        throw new ConfigException(key, "not a boolean: " + value);
    }

    /**
     * The OrDefault and read variants add no behaviour: each passes its arguments straight to the
     * matching getX overload.
     */
    public int getIntOrDefault(String key, boolean required, int defaultValue) throws ConfigException {
        return getInt(key, required, defaultValue);
    }

    public String getStringOrDefault(String key, boolean required, String defaultValue) throws ConfigException {
        return getString(key, required, defaultValue);
    }

    public long getLongOrDefault(String key, boolean required, long defaultValue) throws ConfigException {
        return getLong(key, required, defaultValue);
    }

    public boolean getBooleanOrDefault(String key, boolean required, boolean defaultValue) throws ConfigException {
        return getBoolean(key, required, defaultValue);
    }

    public float getFloatOrDefault(String key, boolean required, float defaultValue) throws ConfigException {
        return getFloat(key, required, defaultValue);
    }

    public int readInt(String key, boolean required) throws ConfigException {
        return getInt(key, required);
    }

    public int readInt(String key, boolean required, int defaultValue) throws ConfigException {
        return getInt(key, required, defaultValue);
    }

    public String readString(String key, boolean required) throws ConfigException {
        return getString(key, required);
    }

    public String readString(String key, boolean required, String defaultValue) throws ConfigException {
        return getString(key, required, defaultValue);
    }

    public long readLong(String key, boolean required) throws ConfigException {
        return getLong(key, required);
    }

    public boolean readBoolean(String key, boolean required) throws ConfigException {
        return getBoolean(key, required);
    }

    public boolean readBoolean(String key, boolean required, boolean defaultValue) throws ConfigException {
        return getBoolean(key, required, defaultValue);
    }

    /** Items of an array written either as text "[1, 2]" or as "key.~Count" plus "key0"... */
    public String[] getStringArray(String key, boolean required) throws ConfigException {
        String value = values.get(key);
        if (value != null) {
            // The inline form wins whenever the key itself holds text. A leading "[" and a
            // trailing "]" are stripped and the items are split on commas with their surrounding
            // blanks, so "[1, 2]" gives {"1","2"} and "[]" gives an empty array.
            String inner = value.trim().replaceAll("^\\[|\\]$", "").trim();
            return inner.isEmpty() ? new String[0] : inner.split("\\s*,\\s*");
        }
        // Otherwise the flattened form is read. Here required applies only to the count, and a
        // missing count on an optional key yields null rather than an empty array.
        String count = raw(key + ".~Count", required);
        if (count == null) {
            return null;
        }
        String[] items = new String[getInt(key + ".~Count", true)];
        for (int i = 0; i < items.length; i++) {
            // Every index from 0 to count-1 must be present, so a gap in the items throws even for
            // an optional array.
            items[i] = getString(key + i, true);
        }
        return items;
    }

    public int[] getIntArray(String key, boolean required) throws ConfigException {
        String[] items = getStringArray(key, required);
        if (items == null) {
            return null;
        }
        int[] numbers = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            try {
                // Double quotes are removed before parsing, so the inline text ["3","4"] gives 3
                // and 4. Any item that is still not an int fails the whole array.
                numbers[i] = Integer.parseInt(items[i].replace("\"", ""));
            } catch (NumberFormatException e) {
                throw new ConfigException(key, "not an int array: " + values.get(key));
            }
        }
        return numbers;
    }

    /** The JSON text form: one object of string values. */
    @Override
    public String toString() {
        // Keys stay flat in the output, e.g. "X0" and "X.~Count" as separate members, and every
        // value is written as a JSON string.
        return new JSONObject(values).toString();
    }
}
