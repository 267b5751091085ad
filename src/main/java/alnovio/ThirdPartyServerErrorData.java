/*
 * Wraps a server error event for a third-party login, exposing the login method as code.
 */
package alnovio;

public class ThirdPartyServerErrorData extends BaseMessage {

	ServerEvent error;
	public final int code;
	public ThirdPartyServerErrorData(int loginMethod, ServerEvent error)
	{
		this.code = loginMethod;
		this.error = error;
	}

	@Override
	public MessageKind getMessageKind() {
		return ClientEventType.THIRD_PARTY_SERVER_ERROR;
	}
}
