package alnovio;

/**
 * A client-side event (e.g. APP_FINISHING) published on the event bus.
 */
public class ClientEvent extends BaseMessage {

	public ClientEvent(ClientEventType type) {
		super(type);
	}
}
