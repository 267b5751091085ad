package alnovio;

/**
 * A session state sent by the server (the data factory's readSeries hook): LoginType, UserId,
 * UserName, Email, ImageUrl, LoginToken and IsOpened under the prefix.
 */
public class ServerSessionState extends SessionState {

	public ServerSessionState(ConfigReader reader, String prefix) throws ConfigException {
		this.loginType = reader.getInt(prefix + "LoginType", false, TYPE_GUEST);
		this.userId = reader.getString(prefix + "UserId", true);
		this.userName = reader.getString(prefix + "UserName", false, null);
		this.accessToken = reader.getString(prefix + "LoginToken", false, null);
		this.opened = reader.getBoolean(prefix + "IsOpened", false, true);
	}
}
