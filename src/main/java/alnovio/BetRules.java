package alnovio;

/**
 * What the data factory's readBetRules2 hook returns: a message read from one config section,
 * with the kind it was read as. The concrete type is the chat line (BaseChatMessage/ChatMessage).
 */
public class BetRules extends BaseMessage {

	public BetRules(MessageKind kind) {
		super(kind);
	}
}
