package alnovio;

/**
 * BET_UPDATE of an Ultimate table: the bets on the seats (SeatsBet.~Count, SeatsBet<i>.) and the
 * player's balance after them (Balance, optional).
 */
public class BetUpdate extends BaseMessage {
	public SeatBet[] seatsBet;
	public long balance;

	public BetUpdate(ConfigReader reader, String prefix) throws ConfigException {
		super(MessageCode.BET_UPDATE);
		String seatsBetPath = prefix + "SeatsBet";
		this.seatsBet = new SeatBet[reader.getInt(seatsBetPath + ".~Count", false, 0)];
		for (int i = 0; i < this.seatsBet.length; i++) {
			this.seatsBet[i] = new SeatBet(reader, seatsBetPath + i + ".");
		}
		this.balance = reader.getLong(prefix + "Balance", false, -1L);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		appendArray(buffer, "seatsBet", this.seatsBet);
		buffer.append("balance = " + this.balance).append("\n");
	}
}
