package alnovio;

/**
 * A change of the player's balances (ACCOUNT_BALANCE_UPDATE), sent after a buy-in, a collected
 * bonus or a purchase: the new chip balance and, when sent, the new cash balance.
 */
public class BalanceUpdate extends BaseMessage {

	public long balance;
	/** -1 when the frame leaves the cash balance out */
	public long cashBalance;

	/** Balance is required; CashBalance is optional. */
	public BalanceUpdate(ConfigReader reader, String prefix) throws ConfigException {
		super(ErrorType.ACCOUNT_BALANCE_UPDATE);
		balance = reader.getLong(prefix + "Balance", true);
		cashBalance = reader.getLong(prefix + "CashBalance", false, -1L);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("balance = ").append(balance).append("\n");
		buffer.append("cashBalance = ").append(cashBalance).append("\n");
	}
}
