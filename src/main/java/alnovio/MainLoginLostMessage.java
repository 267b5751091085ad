package alnovio;

/**
 * SM_MAIN_LOGIN_LOST: the third-party login the account rests on was lost
 * (provider 1 = Facebook, 3 = Google).
 */
public class MainLoginLostMessage extends BaseMessage {

	public final int provider;

	public MainLoginLostMessage(int provider) {
		super(StateMachineMessageType.SM_MAIN_LOGIN_LOST);
		this.provider = provider;
	}
}
