/*
 * Button action that clears DeviceUtils state, then asks the application to return the stored
 * activity to the lobby, and returns false from handleAction.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

public class ReturnToLobbyAction extends ButtonStyle {
	final BaseActivity activity;

	public ReturnToLobbyAction(BaseActivity argActivity) {
		super();
		activity = argActivity;
	}

	@Override
	protected boolean handleAction() {
		DeviceUtils.getInstance().clearState();
		BaseApplication.getInstance().returnToLobby(activity, false);
		return false;
	}
}
