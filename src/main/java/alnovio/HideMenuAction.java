/*
 * Action that turns off the host's loading indicator through setLoading(false).
 */
package alnovio;

class HideMenuAction extends ActionHandler {
	
	final BaseScreenController This;
	HideMenuAction(BaseScreenController This) {
		this.This = This;
	}
	@Override
	protected boolean onPerform() {
		This.host.setLoading(false);
		return false;
	}
}
