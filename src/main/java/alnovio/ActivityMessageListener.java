/*
 * Forwards each game event this listener receives to the wrapped activity's onEventHidden method,
 * with no filtering or change.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

public class ActivityMessageListener implements EventListener {

	final BaseActivity activity;
	
	public ActivityMessageListener(BaseActivity argActivity) {
		activity = argActivity;
	}
	
	@Override
	public void onEvent(GameEvent event) {
		this.activity.onEventHidden(event);
	}
}
