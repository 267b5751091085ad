/*
 * Button action holding a context and a target activity; handling it asks the application to
 * return the target to the lobby, leaves DeviceUtils state untouched unlike ReturnToLobbyAction,
 * and returns true.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

public class ReturnToLobbyRetainAction extends ButtonStyle {

	final BaseActivity targetActivity;
	final BaseActivity contextActivity;
	
	public ReturnToLobbyRetainAction(BaseActivity argContextActivity, BaseActivity argTargetActivity) {
		super();
		contextActivity = argContextActivity;
		targetActivity = argTargetActivity;
	}
	
	@Override
	protected boolean handleAction() {
		BaseApplication.getInstance().returnToLobby(targetActivity, false);
		return true;
	}
}
