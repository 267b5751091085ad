/*
 * Attribute named "AutoBuyIn" carrying a boolean; buy-in and find-seat requests add it whether it
 * is true or false.
 */
package alnovio;

public class AutoBuyInParam extends Attribute {

    public AutoBuyInParam(boolean autoBuyIn) {
        this.value = autoBuyIn;
    }

    // **************************************************************************

    @Override
    public String getName() {
        return "AutoBuyIn";
    }

}
