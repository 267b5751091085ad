/*
 * Event raised when a third-party logout finishes, holding the login method code; its toString
 * prints that code in brackets for debug output.
 */
package alnovio;

public class ThirdPartyLogoutDoneData extends BaseMessage {

	private int loginMethod;
	
	public ThirdPartyLogoutDoneData(int loginMethod) {
		this.loginMethod = loginMethod;
	}

	@Override
	public MessageKind getMessageKind() {
		return ClientEventType.THIRD_PARTY_LOGOUT_DONE;
	}

	@Override
	public String toString() {
		return new StringBuffer()
			.append("[")
			.append("ThirdPartyLoginDoneData ")
			.append("loginMethod:").append(loginMethod)
			.append("]")
			.toString();
	}
}
