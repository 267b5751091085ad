package alnovio;

/**
 * SM_SERVER_SAVED_DATA: what the server saved for the player, used after login to return to a
 * table: the hosts it is valid on, the table id and the login data to resume with. As a
 * SessionRequest its login token is that login data.
 */
public class ServerSavedDataMessage extends SessionRequest {

	/** The saved values. */
	public static class Data {
		/** host names the saved data belongs to; null or empty = any host */
		public String[] hosts;
		public String tableId;
		public String loginData;
	}

	public final Data data = new Data();

	public ServerSavedDataMessage(String[] hosts, String tableId, String loginData) {
		super(StateMachineMessageType.SM_SERVER_SAVED_DATA, loginData, null);
		data.hosts = hosts;
		data.tableId = tableId;
		data.loginData = loginData;
	}

	@Override
	public void appendDebug(StringBuffer buffer) {
		appendArray(buffer, "hosts", data.hosts);
		buffer.append("tableId = ").append(data.tableId).append("\n");
		buffer.append("loginData = ").append(data.loginData).append("\n");
	}
}
