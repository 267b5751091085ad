package alnovio;

import android.os.Build;

/**
 * The device's Android API level, read in one place.
 */
public final class AndroidVersion {

	private AndroidVersion() {
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}
}
