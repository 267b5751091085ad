package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

/**
 * A navigation deferred while the player leaves a table: the screen to open once the main menu
 * has the account data again (ACCOUNT_INFO, or a logged-in connect). The main menu carries it out
 * with the reason LEAVE_TABLE.
 */
public class TableNavigator {

	public static final TableNavigator INSTANCE = new TableNavigator();

	/** The screen id to open, 0 when nothing is pending. */
	private int pendingScreenId;

	private TableNavigator() {
	}

	public synchronized boolean hasPendingNavigation() {
		return pendingScreenId != 0;
	}

	/** Opens the pending screen from the activity, once; the reason is logged. */
	public void navigate(BaseActivity activity, MessageKind reason) {
		int screenId;
		synchronized (this) {
			screenId = pendingScreenId;
			pendingScreenId = 0;
		}
		if (screenId == 0 || activity == null) {
			return;
		}
		Logger.log(this, "navigate()", "reason=", reason, "screenId=", screenId);
		activity.navigateTo(PaymentFragmentFactory.createScreenBuilder(activity, screenId).build());
	}
}
