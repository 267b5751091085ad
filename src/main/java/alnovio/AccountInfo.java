package alnovio;

/**
 * The player's account as the server sends it (ACCOUNT_INFO): user id, name, chip and cash
 * balances and whether the account is a guest's. The table's screen controller refreshes its
 * panels when one arrives.
 */
public class AccountInfo extends BaseMessage {

	public String userId;
	public String name;
	public long balance;
	public long cashBalance;
	public boolean guest;

	/** UserId and Balance are required; the other keys default to empty, 0 and false. */
	public AccountInfo(ConfigReader reader, String prefix) throws ConfigException {
		super(ErrorType.ACCOUNT_INFO);
		userId = reader.getString(prefix + "UserId", true);
		name = reader.getString(prefix + "Name", false, "");
		balance = reader.getLong(prefix + "Balance", true);
		cashBalance = reader.getLong(prefix + "CashBalance", false, 0L);
		guest = Boolean.parseBoolean(reader.getString(prefix + "IsGuest", false, "false"));
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("userId = " + userId).append("\n");
		buffer.append("name = " + name).append("\n");
		buffer.append("balance = " + balance).append("\n");
		buffer.append("cashBalance = " + cashBalance).append("\n");
		buffer.append("guest = " + guest).append("\n");
		buffer.append("----\n");
	}
}
