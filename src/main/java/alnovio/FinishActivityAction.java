/*
 * Button action that finishes the stored activity when handled and returns false from
 * handleAction.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

public class FinishActivityAction extends ButtonStyle {

	final BaseActivity activity;
	
	public FinishActivityAction(BaseActivity argActivity) {
		super();
		this.activity = argActivity;
	}
	
	@Override
	protected boolean handleAction() {
		this.activity.finish();
		return false;
	}
}
