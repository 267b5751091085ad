/*
 * Reads one player's seat, a description string and a list of card codes, and prints them for
 * debugging.
 */
package alnovio;

public class PlayerCards extends BaseMessage {
	public PlayerAtSeat playerAtSeat;
	public String description;
	public int[] cards;

	public PlayerCards(final ConfigReader reader, final String path)
			throws ConfigException {
		// Seat fields sit under the nested PlayerAtSeat. prefix. Cards follow the '~Count' list
		// convention: Cards.~Count = 2 means Cards0 and Cards1.
		this.playerAtSeat = new PlayerAtSeat(reader, path + "PlayerAtSeat.", null);
		this.description = reader.getString(path + "SDescription", true);
		final String cardsPath = path + "Cards";
		this.cards = new int[reader.getInt(cardsPath + ".~Count", true)];
		for (int i = 0; i < this.cards.length; ++i) {
			this.cards[i] = reader.getInt(cardsPath + i, true);
		}
	}

	@Override
	public void appendTo(final StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("playerAtSeat = " + this.playerAtSeat);
		buffer.append("\n");
		// The constructor always sets playerAtSeat, so it is used here without a null check.
		this.playerAtSeat.appendTo(buffer);
		buffer.append("sDescription = " + this.description);
		buffer.append("\n");
		appendArray(buffer, "cards", this.cards);
		buffer.append("----\n");
	}

	@Override
	protected MessageKind getMessageKind() {
		return null;
	}
}
