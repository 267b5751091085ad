package alnovio;

import com.telletia.infra.application.BaseApplication;

/**
 * Sends campaign events (such as the first game played) to the analytics. canSend sends the
 * event at once when the app is up and says whether it did; an event it could not send is left to
 * the caller, which queues it as a request (AppUtils.enqueueRequest).
 */
public final class EventQueue {

	private EventQueue() {
	}

	public static boolean canSend(CampaignEventData event) {
		if (event == null || event.getText() == null || BaseApplication.getInstance() == null) {
			return false;
		}
		Analytics.logEvent("campaign", event.getText());
		return true;
	}
}
