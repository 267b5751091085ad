/*
 * Singleton that turns activity start and stop calls into app-wide FOREGROUND and BACKGROUND
 * events for its StateTracker. Started activities are kept as a set of per-instance names: adding
 * the first name to an empty set reports foreground, and removing the last one reports background.
 * Other events and listener calls pass straight to the same tracker.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

import java.util.HashSet;
import java.util.Set;

public class AppStateTracker implements StateObserver {

	private static final String TAG = "APPSTATETRACKER";
	private Set<String> activityNames = new HashSet<String>();
	private static final AppStateTracker INSTANCE = new AppStateTracker();
	private StateTracker stateTracker = new StateTracker(this);

	private AppStateTracker() {
	}

	public static AppStateTracker getInstance() {
		return INSTANCE;
	}

	public void onActivityStarted(BaseActivity activity) {
		Logger.debug(TAG, "activity starting... activity:"
				+ activity.getClass().getName());
		int before = activityNames.size();
		// Names are keyed by instance, so a second start of an already listed instance adds nothing.
		// Example: A starts (0 to 1, FOREGROUND), then B starts (1 to 2, no event).
		if (activityNames.add(keyOf(activity)) && before == 0) {
			Logger.debug(TAG, "app brought to foreground");
			stateTracker.handleEvent(new AppStateEvent(AppState.FOREGROUND));
		}
	}

	public void onActivityStopped(BaseActivity activity) {
		Logger.debug(TAG, "activity ending... activity:"
				+ activity.getClass().getName());
		// Continuing the example: A stops and leaves one name, so no event; B stops, empties the
		// set and sends BACKGROUND.
		if (activityNames.remove(keyOf(activity))
				&& activityNames.size() == 0) {
			Logger.debug(TAG, "app going to background");
			stateTracker.handleEvent(new AppStateEvent(AppState.BACKGROUND));
		}
	}

	private static String keyOf(BaseActivity activity) {
		return activity.getClass().getName() + "@" + System.identityHashCode(activity);
	}

	@Override
	public String getStateName() {
		return stateTracker.getStateName();
	}

	public void registerListener(Enum<?> event, EventListener stateMachine) {
		stateTracker.registerListener(event, stateMachine);
	}

	@Override
	public void handleEvent(GameEvent event) {
		stateTracker.handleEvent(event);
	}

	public boolean hasListener(Enum<?> event, EventListener listener) {
		return stateTracker.hasListener(event, listener);
	}

}
