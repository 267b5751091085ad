package alnovio;

/**
 * Reconnect button shown when another client logged in with this account: takes the session back by logging in again.
 */
public class OtherClientLoginListener extends ButtonStyle {
	final BaseScreenController controller;
	public OtherClientLoginListener(BaseScreenController controller) {
		this.controller = controller;
	}

	@Override
	protected boolean execute() {
		Logger.log(this, "reconnect after other client login");
		AccountManager.getInstance().loginAgain();
		return false;
	}
}
