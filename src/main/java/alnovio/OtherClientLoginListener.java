package alnovio;

/**
 * Reconnect button shown when another client logged in with this account: takes the session back by reconnecting.
 */
public class OtherClientLoginListener extends ButtonStyle {
	final BaseScreenController controller;
	public OtherClientLoginListener(BaseScreenController controller) {
		this.controller = controller;
	}

	@Override
	protected boolean execute() {
		Logger.log(this, "reconnect after other client login");
		ConnectionManager.getInstance().requestAction(2);
		return false;
	}
}
