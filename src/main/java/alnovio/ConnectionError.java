/*
 * Describes a connection failure by code, message and an optional payload; the two-argument
 * constructor leaves the payload null.
 */
package alnovio;

public class ConnectionError extends BaseMessage {

    private String message;
    private int code;
    private Object data;

    public ConnectionError(int code, String message) {
        this(code, message, null);
    }

    public ConnectionError(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    @Override
    protected MessageKind getType() {
        return ClientEventType.CONNECTION_ERROR;
    }

}
