package alnovio;

/**
 * The server's answer to a login (LOGIN_INFO): the user id the login was accepted for and the
 * login type it was made with (0 guest, 1 Facebook, 3 Google). ACCOUNT_INFO follows with the
 * account itself.
 */
public class LoginInfo extends BaseMessage {

	public String userId;
	public int loginType;

	/** UserId is required; LoginType defaults to 0 (guest). */
	public LoginInfo(ConfigReader reader, String prefix) throws ConfigException {
		super(ErrorType.LOGIN_INFO);
		userId = reader.getString(prefix + "UserId", true);
		loginType = reader.getInt(prefix + "LoginType", false, 0);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("userId = ").append(userId).append("\n");
		buffer.append("loginType = ").append(loginType).append("\n");
	}
}
