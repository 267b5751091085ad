/*
 * Action that asks the session manager singleton to show its purchase screen with argument 3, then
 * returns false from onPerform without waiting for it.
 */
package alnovio;

class ShowGoldPurchaseAction extends ActionHandler {
        final BaseScreenController This;
        ShowGoldPurchaseAction(BaseScreenController This) {
                this.This = This;
        }
                @Override
                protected boolean onPerform() {
                        SessionManager.getInstance().showPurchaseScreen(3);
                        return false;
                }
}
