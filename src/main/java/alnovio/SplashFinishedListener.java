package alnovio;

import com.telletia.infra.activities.SelectAddressGenActivity;

/**
 * Listens for the launcher splash view's FINISHED timer event and starts the loading screen once.
 * A launcher started with the extra "Restart" has already started it from onResume.
 */
public class SplashFinishedListener implements EventListener {

	private final SelectAddressGenActivity activity;
	private boolean launched = false;

	public SplashFinishedListener(SelectAddressGenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(GameEvent event) {
		if (launched || activity.isFinishing() || activity.getIntent().getBooleanExtra("Restart", false)) {
			return;
		}
		launched = true;
		Logger.log(this, "splash finished, starting", activity.getNextActivityClass().getSimpleName());
		SelectAddressGenActivity.launchFromOutside(activity);
	}
}
