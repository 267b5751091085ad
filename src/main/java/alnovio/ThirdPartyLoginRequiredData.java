/*
 * Event stating that a third-party login is needed, carrying the login method code as given.
 */
package alnovio;

public class ThirdPartyLoginRequiredData extends BaseMessage {

	public int loginMethod;
	public ThirdPartyLoginRequiredData(int login)
	{
		loginMethod = login;
	}

	@Override
	public MessageKind getMessageKind() {
		return ClientEventType.THIRD_PARTY_LOGIN_REQUIRED;
	}
}
