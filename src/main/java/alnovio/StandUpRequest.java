/*
 * Action request without attributes that sends the StandUp command and is not marked secure.
 */
package alnovio;

public class StandUpRequest extends ActionRequest {

    // **************************************************************************

    @Override
    public String getCommandName() {
        return ActionCommand.StandUp.toString();
    }

    @Override
    public boolean isSecure() {
        return false;
    }

}
