package alnovio;

/**
 * The state-machine message of an account switch (SM_STARTED_SWITCH_ACCOUNT,
 * SM_USER_ACCOUNT_SWITCHED): the login session of the account switched to and the state it
 * reached.
 */
public class AccountSwitchMessage extends BaseMessage {

	public final FacebookSession session;
	public final SessionState state;

	public AccountSwitchMessage(FacebookSession session, SessionState state) {
		this.session = session;
		this.state = state;
	}
}
