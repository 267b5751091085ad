package alnovio;

/**
 * A game-side update (a kind and its payload) that the menu activity hands to its state manager,
 * which delivers it to the screens like a server message.
 */
public class GameUpdate extends BaseMessage {

	private final MessageKind kind;
	public final Object data;

	public GameUpdate(MessageKind kind, Object data) {
		super(kind);
		this.kind = kind;
		this.data = data;
	}

	public MessageKind getUpdateKind() {
		return kind;
	}
}
