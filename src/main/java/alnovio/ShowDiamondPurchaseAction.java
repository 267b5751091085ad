/*
 * Action that asks the session manager singleton to show its purchase screen with argument 2.
 */
package alnovio;

class ShowDiamondPurchaseAction extends ActionHandler {
	final BaseScreenController This;
	ShowDiamondPurchaseAction(BaseScreenController This) {
		this.This = This;
	}
		@Override
		protected boolean onPerform() {
			SessionManager.getInstance().showPurchaseScreen(2);
			return false;
		}
}
