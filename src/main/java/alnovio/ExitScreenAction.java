/*
 * Action that calls the controller's checkConnectionOrRetry and returns false, leaving any retry
 * or navigation decision to that method.
 */
package alnovio;

class ExitScreenAction extends ActionHandler {
        final BaseScreenController This;
        ExitScreenAction(BaseScreenController This) {
                this.This = This;
        }
                @Override
                protected boolean onPerform() {
                        This.checkConnectionOrRetry();
                        return false;
                }
}
