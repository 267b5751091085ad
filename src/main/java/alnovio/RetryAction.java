package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

public class RetryAction extends ButtonStyle {

	final BaseActivity activity;
	
	public RetryAction(BaseActivity argActivity) {
		super();
		activity = argActivity;
	}
	
	@Override
	protected boolean handleAction() {
		ConnectionManager.getInstance().requestAction(2);
		return false;
	}
}
