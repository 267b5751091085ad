package alnovio;

/**
 * A message that carries another one, e.g. a game frame handed on through the state machine.
 */
public class WrappedMessage extends BaseMessage {

    private final BaseMessage payload;

    public WrappedMessage(MessageKind kind, BaseMessage payload) {
        super(kind);
        this.payload = payload;
    }

    public BaseMessage getMessage() {
        return payload;
    }
}
