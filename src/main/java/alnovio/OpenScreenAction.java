/*
 * Button action that builds the screen transition for screen id 12 through PaymentFragmentFactory,
 * passes it to the activity's handleIntent and returns false.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

public class OpenScreenAction extends ButtonStyle {

	final BaseActivity activity;
	
	public OpenScreenAction(BaseActivity argActivity) {
		super();
		this.activity = argActivity;
	}
	
	@Override
	protected boolean handleAction() {
		this.activity.handleIntent(PaymentFragmentFactory.createScreenBuilder(this.activity, 12).build());
		return false;
	}
}
