package alnovio;

/**
 * A message that is only its kind, such as END_ROUND or CLEAR_TABLE.
 */
public class CodeMessage extends BaseMessage {

    public CodeMessage(MessageKind kind) {
        super(kind);
    }
}
