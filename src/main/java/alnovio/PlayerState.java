package alnovio;

/**
 * The local player's requests that screens make without knowing the game: server list, verify
 * email, notices and leaving a table. AppPlayer adds the poker requests.
 */
public abstract class PlayerState {

	/** Sends a request to the game server. */
	protected void send(BaseRequest request) {
		ConnectionManager.getInstance().send(request);
	}

	/** Sends a raw frame (a ConfigReader's JSON text) unchanged. */
	public void sendRequest(String raw) {
		ConnectionManager.getInstance().sendRequest(raw);
	}

	public void showServerList() {
		sendRequest("{\"Command\":\"ListServers\"}");
	}

	public void showVerifyEmail() {
		sendRequest("{\"Command\":\"VerifyEmail\"}");
	}

	/** Shows a notice: modal as a popup queued on the screen in front (a toast without one), else as a toast. */
	public void showMessage(String message, boolean modal) {
		Logger.debug("PlayerState", "notice", message, modal);
		if (modal) {
			DialogHelper.showMessage(message, true);
		} else {
			TextFormatter.showToast(message, true);
		}
	}

	/** Leaves the table; a null id (a config without TableId) leaves the current one. */
	public void leaveGameTable(String tableId) {
		sendRequest(tableId == null ? "{\"Command\":\"LeaveTable\"}"
				: "{\"Command\":\"LeaveTable\",\"TableId\":\"" + tableId + "\"}");
	}

	/** Deletes one inbox message; public and private messages are told apart by the flag. */
	public void deleteMessage(boolean isPublic, long messageId) {
		ConfigReader r = new ConfigReader();
		r.put("Command", "DeleteMessage");
		r.put("IsPublic", String.valueOf(isPublic));
		r.put("MessageId", String.valueOf(messageId));
		sendRequest(r.toString());
	}

	public void sendKeepAlive() {
		sendRequest("{\"Command\":\"KeepAlive\"}");
	}
}
