package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

public class RetryAction extends ButtonStyle {

	final BaseActivity activity;
	
	public RetryAction(BaseActivity argActivity) {
		super();
		activity = argActivity;
	}
	
	/** Try again of a lost login: the account logs in again. */
	@Override
	protected boolean handleAction() {
		AccountManager.getInstance().loginAgain();
		return false;
	}
}
