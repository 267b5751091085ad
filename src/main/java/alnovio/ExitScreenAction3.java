/*
 * Action that calls the controller's checkConnectionOrRetry and returns false from onPerform.
 */
package alnovio;

class ExitScreenAction3 extends ActionHandler {
	final BaseScreenController This;
	ExitScreenAction3(BaseScreenController This) {
		this.This = This;
	}
	
	@Override
	protected boolean onPerform() {
		This.checkConnectionOrRetry();
		return false;
	}
}
