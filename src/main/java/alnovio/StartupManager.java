package alnovio;

import android.content.Context;
import android.content.Intent;

/**
 * Owner of the startup state holders (ReferrerState, MessageIdStore), which keep a reference back
 * to it. The launcher hands it each start intent (onAppStarted): StartupAnalyzer tells where the
 * start came from, a widget start's bonus type is kept for the first screen that can claim it
 * (StartupComponent "bonus", claimed by BaseScreenController once logged in), and a link's
 * referrer goes to ReferrerManager.
 */
public class StartupManager {

	private static final StartupManager INSTANCE = new StartupManager();

	public static StartupManager getInstance() {
		return INSTANCE;
	}

	public synchronized StartupResult onAppStarted(Context context, Intent intent) {
		StartupResult result = new StartupAnalyzer().analyze(context, intent, null);
		result.createTracker();
		ReferrerState referrerState = new ReferrerState(this, result);
		if (referrerState.takeFromWidget()) {
			StartupComponent.getInstance().setValue("bonus", referrerState.takeWidgetType());
		}
		if (result.referrer != null) {
			ReferrerManager.getInstance().onReferrerReceived(result.referrer, result.firstRun,
					result.installReferrer, false, intent);
		}
		return result;
	}
}
