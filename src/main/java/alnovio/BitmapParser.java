package alnovio;

/**
 * Parser class of an ImageRequest whose body is an image: the bytes become a Bitmap.
 */
public final class BitmapParser {

	private BitmapParser() {
	}
}
