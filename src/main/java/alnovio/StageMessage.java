package alnovio;

/**
 * A message one stage sends to all the other stages through GameAudio.dispatchMessage.
 */
public class StageMessage {

	private final GameScreenGroup source;
	private final MessageKind kind;
	private final BaseMessage message;

	public StageMessage(GameScreenGroup source, MessageKind kind, BaseMessage message) {
		this.source = source;
		this.kind = kind;
		this.message = message;
	}

	public GameScreenGroup getSource() {
		return source;
	}

	public MessageKind getKind() {
		return kind;
	}

	public BaseMessage getMessage() {
		return message;
	}
}
