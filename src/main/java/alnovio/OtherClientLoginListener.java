package alnovio;

/**
 * Reconnect button shown when another client logged in with this account: takes the session back by logging in again.
 */
public class OtherClientLoginListener extends ButtonStyle {
	public OtherClientLoginListener(BaseScreenController controller) {
	}

	@Override
	protected boolean execute() {
		Logger.log(this, "reconnect after other client login");
		AccountManager.getInstance().loginAgain();
		return false;
	}
}
