/*
 * Action that calls the controller's checkConnectionOrRetry and returns false from onPerform.
 */
package alnovio;

class ExitScreenAction2 extends ActionHandler {
	final BaseScreenController This;
	ExitScreenAction2(BaseScreenController This) {
		this.This = This;
	}
	@Override
	protected boolean onPerform() {
		This.checkConnectionOrRetry();
		return false;
	}
}
