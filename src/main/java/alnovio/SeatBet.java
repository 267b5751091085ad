/*
 * Reads a seat's required id and bet amount under the given prefix and prints them. It serves as
 * an element of the SeatsBet lists in GameStartInfo and GameState.
 */
package alnovio;

public class SeatBet extends BaseMessage {
	public int id;
	public long amount;

	public SeatBet(final ConfigReader reader, final String path) throws ConfigException {
		super();
		this.id = reader.getInt(path + "Id", true);
		this.amount = reader.getLong(path + "Amount", true);
	}

	@Override
	public void appendTo(final StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("id = " + this.id);
		buffer.append("\n");
		buffer.append("amount = " + this.amount);
		buffer.append("\n");
		buffer.append("----\n");
	}

	@Override
	protected MessageKind getMessageKind() {
		return null;
	}
}
