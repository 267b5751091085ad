package alnovio;

import android.content.pm.ApplicationInfo;

import com.telletia.infra.application.BaseApplication;

/**
 * Facts about the build the app runs as.
 */
public final class Platform {

	private Platform() {
	}

	/** True when the installed app is a debuggable build (android:debuggable). */
	public static boolean isDebug() {
		BaseApplication app = BaseApplication.getInstance();
		return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
