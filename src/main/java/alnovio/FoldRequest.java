/*
 * Action request without attributes that sends the Fold command and is not marked secure.
 */
package alnovio;

public class FoldRequest extends ActionRequest {

    // **************************************************************************

    @Override
    public String getCommandName() {
        return ActionCommand.Fold.toString();
    }

    @Override
    public boolean isSecure() {
        return false;
    }

}
