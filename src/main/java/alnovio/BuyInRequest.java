/*
 * Action request for the BuyIn command, carrying the seat, the amount and the auto buy-in flag.
 */
package alnovio;

public class BuyInRequest extends ActionRequest {

    public BuyInRequest(int seatId, long amount, boolean autoBuyIn) {
        // A negative seatId or amount drops that attribute, but AutoBuyIn is sent every time.
        if (seatId >= 0) {
            addAttribute(new SeatIdAttribute(seatId));
        }
        if (amount >= 0) {
            addAttribute(new AmountParam(amount));
        }
        addAttribute(new AutoBuyInParam(autoBuyIn));
    }

    // **************************************************************************
    @Override
    public String getCommandName() {
        return ActionCommand.BuyIn.toString();
    }

    @Override
    public boolean isSecure() {
        return false;
    }

}
