/*
 * Event requesting a third-party logout, storing the logout code in loginMethod as passed.
 */
package alnovio;

public class ThirdPartyLogoutRequiredData extends BaseMessage {

	public int loginMethod;
	public ThirdPartyLogoutRequiredData(int logout)
	{
		loginMethod = logout;
	}

	@Override
	public MessageKind getMessageKind() {
		return ClientEventType.THIRD_PARTY_LOGOUT_REQUIRED;
	}
}
