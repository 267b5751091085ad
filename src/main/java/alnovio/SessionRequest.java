package alnovio;

/**
 * A request to start a session, as handed to BaseScreenController.handleSessionRequest: a login
 * token, and optionally the e-mail credentials it came with. Server messages that carry a session
 * (ServerSavedDataMessage) extend it through the protected constructor.
 */
public class SessionRequest extends BaseMessage {

	/** E-mail login credentials. */
	public static class Credentials {
		public final String email;
		public final String password;

		public Credentials(String email, String password) {
			this.email = email;
			this.password = password;
		}
	}

	/** What the session is started with. */
	public static class Payload {
		public final String loginToken;
		public final Credentials credentials;

		public Payload(String loginToken, Credentials credentials) {
			this.loginToken = loginToken;
			this.credentials = credentials;
		}
	}

	public final Payload payload;

	public SessionRequest(String loginToken, Credentials credentials) {
		this.payload = new Payload(loginToken, credentials);
	}

	/** For a server message that carries a session (e.g. the saved data of SM_SERVER_SAVED_DATA). */
	protected SessionRequest(MessageKind kind, String loginToken, Credentials credentials) {
		super(kind);
		this.payload = new Payload(loginToken, credentials);
	}
}
