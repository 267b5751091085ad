package alnovio;

/**
 * A server message as a protocol manager receives it: its kind and the parsed message. Passed to
 * BaseProtocolManager.onMessage before the message is routed by its kind's family.
 */
public class IncomingMessage {

	public final MessageKind kind;
	public final BaseMessage message;

	public IncomingMessage(MessageKind kind, BaseMessage message) {
		this.kind = kind;
		this.message = message;
	}
}
