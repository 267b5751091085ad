/*
 * Table action request sending the Bet command with an optional Amount attribute, not marked
 * secure.
 */
package alnovio;

public class BetRequest extends ActionRequest {

    public BetRequest(long amount) {
        // A negative amount sends the bet without any Amount attribute, while zero is still sent.
        if (amount >= 0) {
            addAttribute(new AmountParam(amount));
        }
    }

    // **************************************************************************

    @Override
    public String getCommandName() {
        return ActionCommand.Bet.toString();
    }

    @Override
    public boolean isSecure() {
        return false;
    }

}
