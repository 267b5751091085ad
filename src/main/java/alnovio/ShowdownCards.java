/*
 * Holds the cards a seated player shows at showdown, built either from given values or from the
 * PlayerAtSeat. and Cards keys under root, and logs them.
 */
package alnovio;

public class ShowdownCards extends BaseMessage {
	public PlayerAtSeat playerAtSeat;
	public int[] cards;
	
	public ShowdownCards(PlayerAtSeat playerAtSeat,
			int[] cards) {
		this.playerAtSeat = playerAtSeat;
		// Keeps the given array itself, so later changes to it are seen here.
		this.cards = cards;
	}

	public ShowdownCards(ConfigReader reader, String root) throws ConfigException {
		this.playerAtSeat = new PlayerAtSeat(reader, root + "PlayerAtSeat.", null);
		// Cards are read from Cards0, Cards1 and so on, counted by Cards.~Count.
		root = root + "Cards";
		int count = reader.getInt(root + ".~Count", true);
		this.cards = new int[count]; 
		for(int i=0; i<this.cards.length; i++) {
			this.cards[i] = reader.getInt(root + i, true);
		}
	}

	@Override
	public MessageKind getKind() {
		return MessageCode.PLAYERS_CARDS_SHOWDOWN;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("playerAtSeat = " + this.playerAtSeat);
		buffer.append("\n");
		this.playerAtSeat.appendTo(buffer);
		appendArray(buffer, "cards", this.cards);
		buffer.append("----\n");
	}
	
}
