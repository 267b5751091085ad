/*
 * Action request without attributes that sends the Call command and is not marked secure.
 */
package alnovio;

public class CallRequest extends ActionRequest {

    // **************************************************************************

    @Override
    public String getCommandName() {
        return ActionCommand.Call.toString();
    }

    @Override
    public boolean isSecure() {
        return false;
    }

}
