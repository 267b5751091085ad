package alnovio;

/**
 * Why an image request failed; stored in ImageRequest.error.
 */
public enum ImageLoadError {
	/** The image did not fit in memory, even with the smaller pixel format. */
	OUT_OF_MEMORY
}
