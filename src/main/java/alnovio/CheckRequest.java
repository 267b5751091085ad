/*
 * Action request without attributes that sends the Check command and is not marked secure.
 */
package alnovio;

public class CheckRequest extends ActionRequest {

    // **************************************************************************

    @Override
    public String getCommandName() {
        return ActionCommand.Check.toString();
    }

    @Override
    public boolean isSecure() {
        return false;
    }

}
