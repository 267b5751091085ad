/*
 * Action request for Sit that attaches the seat id every time, even when it is negative, unlike
 * BuyInRequest.
 */
package alnovio;

public class SitRequest extends ActionRequest {

    public SitRequest(int seatId) {
        addAttribute(new SeatIdAttribute(seatId));
    }

    // **************************************************************************

    @Override
    public String getCommandName() {
        return ActionCommand.Sit.toString();
    }

    @Override
    public boolean isSecure() {
        return false;
    }

}
