package alnovio;

/**
 * START_ROUND of an Ultimate single-player table (the player against the dealer): the players
 * (Players.~Count, Players<i>.) and the blinds, with no deal list of hole cards.
 */
public class SinglePlayerActions extends BaseMessage {
	public Player[] players;
	public long tableSmallBlind;
	public long tableBigBlind;

	public SinglePlayerActions(ConfigReader reader, String prefix) throws ConfigException {
		super(GameListType.START_ROUND);
		String playersPath = prefix + "Players";
		this.players = new Player[reader.getInt(playersPath + ".~Count", false, 0)];
		for (int i = 0; i < this.players.length; i++) {
			this.players[i] = new Player(reader, playersPath + i + ".");
		}
		this.tableSmallBlind = reader.getLong(prefix + "TableSmallBlind", false, 0L);
		this.tableBigBlind = reader.getLong(prefix + "TableBigBlind", false, 0L);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		appendArray(buffer, "players", this.players);
		buffer.append("tableSmallBlind = " + this.tableSmallBlind).append("\n");
		buffer.append("tableBigBlind = " + this.tableBigBlind).append("\n");
	}
}
