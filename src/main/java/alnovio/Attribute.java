package alnovio;

/**
 * One named value of a request.
 */
public abstract class Attribute {

    protected Object value;

    public abstract String getName();

    public Object getValue() {
        return value;
    }
}
