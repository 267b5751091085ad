package alnovio;

/**
 * How frames are encoded on the wire.
 */
public enum EncodingType {
    PLAIN,
    BASE64
}
