package alnovio;

import android.content.Intent;

import com.telletia.holdem.activities.SplashLauncherActivity;
import com.telletia.infra.application.BaseApplication;

/**
 * Builds the intent of the app's launcher activity (used for restarts).
 */
public class AppIntentProvider extends IntentProvider {

	@Override
	public Intent createIntent() {
		return new Intent(BaseApplication.getInstance(), SplashLauncherActivity.class);
	}
}
