/*
 * Parameter whose boolean is fixed at construction and returned unchanged by getValue.
 */
package alnovio;

public class FixedBooleanParam extends ParamBase {

    private boolean value;

    // **************************************************************************

    public FixedBooleanParam(boolean value) {
        this.value = value;
    }

    @Override
    public boolean getValue() {
        return value;
    }

}
