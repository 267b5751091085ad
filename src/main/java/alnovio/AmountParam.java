/*
 * Attribute named "Amount" holding a long; bet, buy-in and find-seat requests use it to send a
 * chip amount.
 */
package alnovio;

public class AmountParam extends Attribute {

    public AmountParam(long amount) {
        this.value = amount;
    }

    // **************************************************************************

    @Override
    public String getName() {
        return "Amount";
    }

}
