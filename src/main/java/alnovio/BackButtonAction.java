/*
 * Action that asks the application singleton to exit from the host's activity, passing false to
 * exitApp, and returns false.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

class BackButtonAction extends ActionHandler {
	final BaseScreenController This;
	BackButtonAction(BaseScreenController This) {
		this.This = This;
	}
	@Override
	protected boolean onPerform() {
		BaseApplication.getInstance().exitApp(This.host.getActivity(), false);
		return false;
	}
}
