/*
 * Decodes a full table snapshot from a key-value reader: game style, pace and type, the players,
 * seat bets, pots, community cards, blinds, and table or tournament settings. Optional keys fall
 * back to defaults. The game category is taken from its own key or, when that key is missing,
 * derived from the game type. turnActive and seated are not read from the message. appendTo and
 * toString render the snapshot as labelled lines for logging.
 */
package alnovio;

public class GameState extends GameMessage {
	public GameStyle gameStyle;
	public GamePace gamePace;
	public GameType gameType;
	public Player[] players;
	public SeatBet[] seatsBet;
	public PotEntry[] pots;
	public int[] communityCards;
	public int dealerIndex;
	public String tableSmallBlind;
	public String tableBigBlind;
	public long tableBigBlindAmount;
	public int screenType;
	public int tournamentType;
	public int tableCategory;
	public int tourRound;
	public GameBannerData settings;
	public GameCategory gameCategory;
	/** Set by the client when the local player's turn starts; not part of the message. */
	public boolean turnActive;
	/** Set by the client while the local player is seated at this table; not part of the message. */
	public boolean seated;

	public GameState(final ConfigReader reader, final String path,
			final MessageKind parentKind) throws ConfigException {
		super(reader, path, parentKind);
		// Each enum code is optional. A missing key falls back to Texas Hold'em, normal pace and
		// cash.
		this.gameStyle = GameStyle.parse(Integer.valueOf(reader.getIntOrDefault(path
				+ "GameStyle", false, GameStyle.TEXAS_HOLDEM.getCode())));
		this.gamePace = GamePace.parse(Integer.valueOf(reader.getIntOrDefault(path
				+ "GamePace", false, GamePace.NORMAL.getCode())));
		this.gameType = GameType.parse(Integer.valueOf(reader.getIntOrDefault(path
				+ "GameType", false, GameType.CASH.getCode())));
		final String playersPath = path + "Players";
		this.players = new Player[reader.getInt(playersPath + ".~Count", true)];
		for (int i = 0; i < this.players.length; ++i) {
			this.players[i] = new Player(reader, playersPath + i + ".");
		}
		final String seatsBetPath = path + "SeatsBet";
		this.seatsBet = new SeatBet[reader.getInt(seatsBetPath + ".~Count", true)];
		for (int i = 0; i < this.seatsBet.length; ++i) {
			this.seatsBet[i] = new SeatBet(reader, seatsBetPath + i + ".");
		}
		// Pots and their descriptions are parallel lists with the same index, but only Pots
		// carries a count. A missing description defaults to the pot value as text, so a pot of
		// 1500 becomes "1500".
		final String potsPath = path + "Pots";
		final String potsDescPath = path + "PotsDescription";
		this.pots = new PotEntry[reader.getInt(potsPath + ".~Count", true)];
		for (int i = 0; i < this.pots.length; ++i) {
			this.pots[i] = new PotEntry();
			this.pots[i].value = reader.getLong(potsPath + i, true);
			this.pots[i].description = reader.getStringOrDefault(potsDescPath + i, false, String.valueOf(this.pots[i].value));
		}
		final String comCardsPath = path + "CommunityCards";
		// Cards are plain ints under CommunityCards0, CommunityCards1 and so on. A count of 0
		// yields an empty array.
		this.communityCards = new int[reader.getInt(comCardsPath + ".~Count", true)];
		for (int i = 0; i < this.communityCards.length; ++i) {
			this.communityCards[i] = reader.getInt(comCardsPath + i, true);
		}
		// A missing dealer index becomes -1, which no array index can equal.
		this.dealerIndex = reader.getIntOrDefault(path + "DealerIndex", false, -1);
		this.tableSmallBlind = MoneyFormat.formatWithCommas(reader.getLong(path + "TableSmallBlind", true));
		this.tableBigBlind = MoneyFormat.formatWithCommas(reader.getLong(path + "TableBigBlind", true));
		this.tableBigBlindAmount = reader.getLong(path + "TableBigBlind", true);
		this.screenType = reader.getInt(path + "ScreenType", true);
		this.tournamentType = reader.getInt(path + "TournamentType", false);
		this.tableCategory = reader.getInt(path + "TableCategory", true);
		// Integer.MIN_VALUE marks that no tournament round was sent.
		this.tourRound = reader.getIntOrDefault(path + "TourRound", false, Integer.MIN_VALUE);
		this.settings = new GameBannerData(reader, path);
		this.tableCategory = reader.getInt(path + "TableCategory", true);
		AppUtil.syncServerTime(reader, path);
		// resolveGameCategory reads gameType, tableCategory and tournamentType, so it must run
		// after they are set. Its value is used only when the GameCategory key is absent.
		this.gameCategory = GameCategory.fromValue(Integer.valueOf(reader.getIntOrDefault(path + "GameCategory", false,
				this.resolveGameCategory())), this.gameType);
		Logger.debug("GameCategory ", new Object[]{this.gameCategory.name()});
	}

	/**
	 * Keeps the numeric id modulo 10000, so "12345678" gives "5678" and "0042" gives "42" because
	 * leading zeros drop. An id that is not a number, or is out of int range, throws
	 * NumberFormatException.
	 */
	public static String lastFourDigits(final String tableId) {
		return Integer.toString(Integer.parseInt(tableId) % 10000);
	}

	@Override
	public void appendTo(final StringBuffer buffer) {
		super.appendTo(buffer);
		appendArray(buffer, "seats", this.seatsBet);
		appendArray(buffer, "players", this.players);
		appendArray(buffer, "communityCards", this.communityCards);
		this.appendPots(buffer);
		buffer.append("dealerIndex = " + this.dealerIndex);
		buffer.append("\n");
		buffer.append("tableSmallBlind = " + this.tableSmallBlind);
		buffer.append("\n");
		buffer.append("tableBigBlind = " + this.tableBigBlind);
		buffer.append("\n");
		buffer.append("tableCategory = " + this.tableCategory);
		buffer.append("\n");
		buffer.append("tourRound = " + this.tourRound);
		buffer.append("\n");
		this.settings.describe(buffer);
		buffer.append("\n");
		buffer.append("gameStyle = " + this.gameStyle);
		buffer.append("\n");
		buffer.append("gamePace = " + this.gamePace);
		buffer.append("\n");
		buffer.append("gameType = " + this.gameType);
		buffer.append("\n");
		buffer.append("gameCategory = " + this.gameCategory);
		buffer.append("\n");
		buffer.append("----\n");
	}

	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("dealerIndex = " + this.dealerIndex);
		buffer.append("\n");
		buffer.append("dealerIndex = " + this.dealerIndex);
		buffer.append("\n");
		buffer.append("dealerIndex = " + this.dealerIndex);
		buffer.append("\n");
		buffer.append("dealerIndex = " + this.dealerIndex);
		buffer.append("\n");
		appendArray(buffer, "seats", this.seatsBet);
		appendArray(buffer, "players", this.players);
		this.appendPots(buffer);
		appendArray(buffer, "communityCards", this.communityCards);
		buffer.append("dealerIndex = " + this.dealerIndex);
		buffer.append("\n");
		buffer.append("tableSmallBlind = " + this.tableSmallBlind);
		buffer.append("\n");
		buffer.append("tableBigBlind = " + this.tableBigBlind);
		buffer.append("\n");
		buffer.append("tableCategory = " + this.tableCategory);
		buffer.append("\n");
		buffer.append("tourRound = " + this.tourRound);
		buffer.append("\n");
		this.settings.describe(buffer);
		buffer.append("\n");
		buffer.append("gameStyle = " + this.gameStyle);
		buffer.append("\n");
		buffer.append("gamePace = " + this.gamePace);
		buffer.append("\n");
		buffer.append("gameType = " + this.gameType);
		buffer.append("\n");
		buffer.append("gameCategory = " + this.gameCategory);
		buffer.append("\n");
		buffer.append("----\n");
		return buffer.toString();
	}

	/**
	 * Cash tables use tableCategory and tournaments use tournamentType; any other type yields -1.
	 * For example, CASH with tableCategory 3 gives 3.
	 */
	private int resolveGameCategory() {
		switch (this.gameType) {
			case CASH:
				return this.tableCategory;
			case TOUR:
				return this.tournamentType;
			default:
				return -1;
		}
	}

	/**
	 * Writes nothing for a null or empty pot array. Otherwise each pot adds its value and
	 * description lines.
	 */
	private void appendPots(final StringBuffer buffer) {
		if (this.pots == null || this.pots.length == 0) {
			return;
		}
		final PotEntry[] pots = this.pots;
		for (final PotEntry pot : pots) {
			pot.appendTo(buffer);
		}
	}
}
