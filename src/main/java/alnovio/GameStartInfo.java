/*
 * Builds the round-start message from a key-value reader under a given path prefix. It reads the
 * per-seat bets, the seated players, the dealer index, both table blinds and the two players
 * posting the blinds, then syncs the server time from the same path. appendTo writes these fields
 * as labelled lines for a debug dump.
 */
package alnovio;

public class GameStartInfo extends BaseMessage {
	public SeatBet[] seatsBet;
	public Player[] players;
	public int dealerIndex;
	public String tableSmallBlind;
	public long tableBigBlindAmount;
	public String tableBigBlind;
	public PlayerAllIn smallBlind;
	public PlayerAllIn bigBlind;

	public GameStartInfo(final ConfigReader reader, final String path)
			throws ConfigException {
		// List keys follow a convention: '<name>.~Count' holds the size and the elements sit under
		// '<name><i>.'. For example, a count of 2 gives SeatsBet0. and SeatsBet1.
		final String seatsBetPath = path + "SeatsBet";
		this.seatsBet = new SeatBet[reader.getInt(seatsBetPath + ".~Count", true)];
		for (int i = 0; i < this.seatsBet.length; ++i) {
			this.seatsBet[i] = new SeatBet(reader, seatsBetPath + i + ".");
		}
		String playersPath = path + "Players";
		int playersCount = reader.getInt(playersPath + ".~Count", true);
		// A round must have players, so a count of zero fails at once, with the key name in the
		// error.
		if (playersCount == 0) {
			throw new ConfigException("StartGame.Players.~Count", "the players count is 0");
		}
		this.players = new Player[playersCount];
		for (int j = 0; j < this.players.length; ++j) {
			this.players[j] = new Player(reader, playersPath + j + ".");
		}
		playersPath = path + "Players";
		playersCount = reader.getInt(playersPath + ".~Count", true);
		if (playersCount == 0) {
			throw new ConfigException("StartGame.Players.~Count", "the players count is 0");
		}
		this.players = new Player[playersCount];
		for (int j = 0; j < this.players.length; ++j) {
			this.players[j] = new Player(reader, playersPath + j + ".");
		}
		this.dealerIndex = reader.getInt(path + "DealerIndex", true);
		// The small blind is kept only as comma-formatted text, while the big blind also keeps its
		// raw amount for numeric use.
		this.tableSmallBlind = MoneyFormat.formatWithCommas(reader.getLong(path + "TableSmallBlind", true));
		this.tableBigBlindAmount = reader.getLong(path + "TableBigBlind", true);
		this.tableBigBlind = MoneyFormat.formatWithCommas(this.tableBigBlindAmount);
		// The blind players are read from nested prefixes, so their keys look like
		// '<path>SmallBlind.IsAllIn'.
		this.smallBlind = new PlayerAllIn(reader, path + "SmallBlind.");
		this.bigBlind = new PlayerAllIn(reader, path + "BigBlind.");
		// Runs after every field has been read, so a missing required key throws before the time
		// sync happens.
		AppUtil.syncServerTime(reader, path);
	}

	@Override
	public void appendTo(final StringBuffer buffer) {
		super.appendTo(buffer);
		appendArray(buffer, "seats", this.seatsBet);
		appendArray(buffer, "players", this.players);
		buffer.append("dealerIndex = " + this.dealerIndex);
		buffer.append("\n");
		buffer.append("tableSmallBlind = " + this.tableSmallBlind);
		buffer.append("\n");
		buffer.append("tableBigBlind = " + this.tableBigBlind);
		buffer.append("\n");
		buffer.append("smallBlind = " + this.smallBlind);
		buffer.append("\n");
		// The reference is printed first, then the object's own fields if it is present.
		if (this.smallBlind != null) {
			this.smallBlind.appendTo(buffer);
		}
		buffer.append("bigBlind = " + this.bigBlind);
		buffer.append("\n");
		if (this.bigBlind != null) {
			this.bigBlind.appendTo(buffer);
		}
		buffer.append("----\n");
	}

	@Override
	protected MessageKind getMessageKind() {
		return GameListType.START_ROUND;
	}
}
