package alnovio;

/**
 * An event with no content beyond its kind, posted inside the client.
 */
public class SimpleMessage extends BaseMessage {

    public SimpleMessage(MessageKind kind) {
        super(kind);
    }
}
