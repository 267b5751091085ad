package alnovio;

/**
 * Thrown when a message lacks a required key or holds a value of the wrong form.
 */
public class ConfigException extends Exception {

    public final String key;

    public ConfigException(String key, String message) {
        super(key + ": " + message);
        this.key = key;
    }
}
