package alnovio;

import android.content.Context;
import android.content.SharedPreferences;

import com.telletia.infra.application.BaseApplication;

/**
 * Tells whether this process is the application's first run since install. The answer is fixed
 * when the instance is made: the first instance ever records the launch, so later processes see
 * false.
 */
public class FirstRunManager {

	private static final String PREFERENCES = "FirstRunPreference";
	private static final String KEY = "LaunchedBefore";

	private static FirstRunManager instance;

	private final boolean firstRun;

	private FirstRunManager(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		firstRun = !prefs.getBoolean(KEY, false);
		if (firstRun) {
			prefs.edit().putBoolean(KEY, true).apply();
		}
	}

	public static synchronized FirstRunManager getInstance() {
		if (instance == null) {
			instance = new FirstRunManager(BaseApplication.getInstance());
		}
		return instance;
	}

	public boolean isFirstRun() {
		return firstRun;
	}
}
