package alnovio;

/**
 * Why the connection was lost. Code 3 means the session must restart; the screen controller
 * chooses its popup by the code.
 */
public class DisconnectEvent {

	private final int code;
	private final String reason;

	public DisconnectEvent(int code, String reason) {
		this.code = code;
		this.reason = reason;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		return "DisconnectEvent[code=" + code + ", reason=" + reason + "]";
	}
}
