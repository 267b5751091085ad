/*
 * Reads a short listing entry for one table: its id, a display name, seat and player counts,
 * blinds, buy-in limits and a game category. Money values become comma-formatted strings as they
 * are read, so the raw amounts are not kept. appendTo prints every field for logging.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class TableSummary extends BaseMessage {
	public String tableId;
	public String name;
	public int seatCount;
	public int playersCount;
	public String smallBlind;
	public String bigBlind;
	public String buyInMin;
	public String buyInMax;
	public int gameCategory;

	public TableSummary(final ConfigReader reader, final String path) throws ConfigException {
		this.tableId = reader.getString(path + "TableId", true);
		// The fallback name is built before the Name key is read, from the application's localized
		// TABLE text and the last four digits of the id; id "10000123" gives the TABLE text
		// followed by " 123". It is built even when Name is present, so the id must parse as an
		// int.
		final String defaultName = TelletiaPokerApplication.getInstance().getGameState().getText("TABLE") + " "
				+ GameState.lastFourDigits(this.tableId);
		this.name = reader.getStringOrDefault(path + "Name", false, defaultName);
		this.seatCount = reader.getInt(path + "SeatCount", true);
		this.playersCount = reader.getInt(path + "PlayersCount", true);
		this.smallBlind = MoneyFormat.formatWithCommas(reader.getLong(path + "SmallBlind", true));
		this.bigBlind = MoneyFormat.formatWithCommas(reader.getLong(path + "BigBlind", true));
		this.buyInMin = MoneyFormat.formatWithCommas(reader.getLong(path + "BuyInMin", true));
		this.buyInMax = MoneyFormat.formatWithCommas(reader.getLong(path + "BuyInMax", true));
		// A missing GameCategory falls back to the DEFAULT category's id.
		this.gameCategory = reader.getIntOrDefault(path + "GameCategory", false, GameCategory.DEFAULT.getId());
	}

	@Override
	public void appendTo(final StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("name = " + this.name);
		buffer.append("\n");
		buffer.append("tableId = " + this.tableId);
		buffer.append("\n");
		buffer.append("seatCount = " + this.seatCount);
		buffer.append("\n");
		buffer.append("playersCount = " + this.playersCount);
		buffer.append("\n");
		buffer.append("smallBlind = " + this.smallBlind);
		buffer.append("\n");
		buffer.append("bigBlind = " + this.bigBlind);
		buffer.append("\n");
		buffer.append("buyInMin = " + this.buyInMin);
		buffer.append("\n");
		buffer.append("buyInMax = " + this.buyInMax);
		buffer.append("\n");
		buffer.append("gameCategory = " + this.gameCategory);
		buffer.append("\n");
		buffer.append("----\n");
	}

	@Override
	protected MessageKind getMessageKind() {
		return null;
	}
}
