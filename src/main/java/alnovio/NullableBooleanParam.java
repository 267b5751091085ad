/*
 * Boolean parameter that may carry its own value and falls back to the BooleanParam value when
 * none was given.
 */
package alnovio;

public class NullableBooleanParam extends BooleanParam {

    /**
     * Stays null when the two-argument constructor is used.
     */
    private Boolean value;

    // **************************************************************************

    public NullableBooleanParam(String name, boolean storeValue) {
        super(name, storeValue);
    }

    public NullableBooleanParam(String name, boolean storeValue, boolean value) {
        super(name, storeValue);
        this.value = new Boolean(value);
    }

    // **************************************************************************

    @Override
    public boolean getValue() {
        // An explicit value wins, e.g. one built with false returns false whatever the parent
        // holds.
        return value != null ? value : super.getValue();
    }

    // **************************************************************************

    public static BooleanParam create(String name, boolean storeValue, boolean value) {
        // Factory that sets an explicit value every time.
        return new NullableBooleanParam(name, storeValue, value);
    }

}
