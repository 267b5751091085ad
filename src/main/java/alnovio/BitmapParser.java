package alnovio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Parser class of an ImageRequest whose body is an image: the bytes become a Bitmap.
 */
public final class BitmapParser {

	private BitmapParser() {
	}

	/** Decodes the bytes; null when they are no image. */
	public static Bitmap parse(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** Replaces the request's raw bytes by the decoded bitmap. */
	public static void parseInto(ImageRequest request) {
		if (request.result.data instanceof byte[]) {
			request.result.data = parse((byte[]) request.result.data);
		}
	}
}
