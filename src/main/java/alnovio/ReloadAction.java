/*
 * Action that sets the host's screen transition to a builder for screen id 1; if the host already
 * shows screen 1, that builder is empty.
 */
package alnovio;

class ReloadAction extends ActionHandler {
	final BaseScreenController This;
	ReloadAction(BaseScreenController This) {
		this.This = This;
	}

	@Override
	protected boolean onPerform() {
		This.host
				.setScreenTransition(PaymentFragmentFactory
						.createScreenBuilder(This.host, 1)
						.build());
		return false;
	}

}
