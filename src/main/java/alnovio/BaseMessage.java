package alnovio;

/**
 * Base of every message read from or made for the server. The kind is given to the constructor or
 * told by a subclass through one of the kind hooks below; the debug hooks add to toString.
 */
public class BaseMessage implements Action {

    protected MessageKind kind;

    public BaseMessage() {
    }

    public BaseMessage(MessageKind kind) {
        this.kind = kind;
    }

    /**
     * The kind a subclass tells through one of its hooks, else the one given to the constructor.
     * A list's own kind (getListType, e.g. LIST_ROOMS) comes before the generic LIST its base
     * class tells through getMessageKind.
     */
    public MessageKind getKind() {
        MessageKind hook = getType();
        if (hook == null) {
            hook = getListType();
        }
        if (hook == null) {
            hook = getMessageKind();
        }
        return hook != null ? hook : kind;
    }

    /**
     * The URL this message is sent to when it goes out by request rather than over the connection
     * (a campaign ping); null for the messages of the connection, which have none.
     */
    public String getUrl() {
        return null;
    }

    protected MessageKind getType() {
        return null;
    }

    protected MessageKind getMessageKind() {
        return null;
    }

    protected MessageKind getListType() {
        return null;
    }

    public void appendTo(StringBuffer buffer) {
        buffer.append("kind = ").append(getKind()).append("\n");
    }

    public void appendDebug(StringBuffer buffer) {
    }

    public void appendDebugInfo(StringBuffer buffer) {
    }

    public void describe(StringBuffer buffer) {
    }

    public void appendDetails(StringBuffer buffer) {
    }

    /** Adds "name = [a, b, ...]" for a debug dump; an int, long, float or object array. */
    protected void appendArray(StringBuffer buffer, String name, Object array) {
        String text = "null";
        if (array != null) {
            StringBuilder items = new StringBuilder("[");
            for (int i = 0; i < java.lang.reflect.Array.getLength(array); i++) {
                items.append(i > 0 ? ", " : "").append(java.lang.reflect.Array.get(array, i));
            }
            text = items.append("]").toString();
        }
        buffer.append(name).append(" = ").append(text).append("\n");
    }

    protected void appendList(StringBuffer buffer, String name, Object array) {
        appendArray(buffer, name, array);
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer(getClass().getSimpleName()).append("\n");
        appendTo(buffer);
        appendDebug(buffer);
        appendDebugInfo(buffer);
        describe(buffer);
        appendDetails(buffer);
        return buffer.toString();
    }
}
