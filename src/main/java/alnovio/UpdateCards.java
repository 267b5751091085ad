package alnovio;

/**
 * Cards of one side of an Ultimate table (player, dealer or the board, by the message kind):
 * Cards.~Count and Cards<i>.
 */
public class UpdateCards extends BaseMessage {
	public int[] cards;

	public UpdateCards(ConfigReader reader, String prefix, MessageKind kind) throws ConfigException {
		super(kind);
		String cardsRoot = prefix + "Cards";
		this.cards = new int[reader.getInt(cardsRoot + ".~Count", true)];
		for (int i = 0; i < this.cards.length; i++) {
			this.cards[i] = reader.getInt(cardsRoot + i, true);
		}
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		appendArray(buffer, "cards", this.cards);
	}
}
