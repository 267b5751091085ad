/*
 * Reads one tournament offer: name, table category, timing, entry fees in two currencies, winner
 * count, blinds, prize, house fee, active flag and description. Fees guarded by containsKey are
 * read only when present. Blinds and prize get a string formatted from 0 when their keys are
 * missing. appendTo prints most fields for logging.
 */
package alnovio;

public class TournamentInfo extends BaseMessage {
	public int purchaseCategory;
	public String name;
	public int tableCategory;
	public final GameCategory category;
	public int turnDurationType;
	public String entryFee;
	public long entryFeeAmount;
	public String diamondsEntryFee;
	public long diamondsEntryFeeAmount;
	public int winnersCount;
	public String smallBlind;
	public String bigBlind;
	public String prize;
	public String houseFee;
	public boolean isActive;
	public String description;

	public TournamentInfo(final ConfigReader reader, final String path)
			throws ConfigException {
		// -1 stays as the purchase category unless a PurchaseCategory key is present.
		this.purchaseCategory = -1;
		this.name = reader.getString(path + "Name", true);
		this.tableCategory = reader.getInt(path + "TableCategory", true);
		// The category is resolved as a cash-game category from the table category number.
		this.category = GameCategory.fromValue(Integer.valueOf(this.tableCategory), GameType.CASH);
		this.turnDurationType = reader.getInt(path + "TurnDurationType", false);
		// Each present fee is read twice, once formatted and once raw. An absent fee leaves its
		// string null and its amount 0.
		if (reader.containsKey(path + "EntryFee")) {
			this.entryFee = MoneyFormat.formatWithCommas(reader.getLong(path + "EntryFee", true));
			this.entryFeeAmount = reader.getLong(path + "EntryFee", true);
		}
		if (reader.containsKey(path + "DiamondsEntryFee")) {
			this.diamondsEntryFee = MoneyFormat.formatWithCommas(reader.getLong(path + "DiamondsEntryFee", true));
			this.diamondsEntryFeeAmount = reader.getLong(path + "DiamondsEntryFee", true);
		}
		if (reader.containsKey(path + "PurchaseCategory")) {
			this.purchaseCategory = reader.getInt(path + "PurchaseCategory", true);
		}
		this.winnersCount = reader.getInt(path + "WinnersCount", false);
		// Missing blinds and prize are formatted from 0 instead of being left unset.
		this.smallBlind = MoneyFormat.formatWithCommas(reader.getLongOrDefault(path + "SmallBlind", false, 0L));
		this.bigBlind = MoneyFormat.formatWithCommas(reader.getLongOrDefault(path + "BigBlind", false, 0L));
		this.prize = MoneyFormat.formatWithCommas(reader.getLongOrDefault(path + "Prize", false, 0L));
		// HouseFee has no raw amount field and stays null when absent.
		if (reader.containsKey(path + "HouseFee")) {
			this.houseFee = MoneyFormat.formatWithCommas(reader.getLong(path + "HouseFee", true));
		}
		// A tournament is active by default, and its description defaults to an empty string.
		this.isActive = reader.getBooleanOrDefault(path + "IsActive", false, true);
		this.description = reader.getStringOrDefault(path + "Description", false, "");
	}

	@Override
	public void appendTo(final StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("name = " + this.name);
		buffer.append("\n");
		buffer.append("tableCategory = " + this.tableCategory);
		buffer.append("\n");
		buffer.append("entryFee = " + this.entryFee);
		buffer.append("\n");
		buffer.append("diamondsEntryFee = " + this.diamondsEntryFee);
		buffer.append("\n");
		buffer.append("smallBlind = " + this.smallBlind);
		buffer.append("\n");
		buffer.append("bigBlind = " + this.bigBlind);
		buffer.append("\n");
		buffer.append("prize = " + this.prize);
		buffer.append("\n");
		buffer.append("isActive = " + this.isActive);
		buffer.append("\n");
		buffer.append("description = " + this.description);
		buffer.append("\n");
		buffer.append("turnDurationType = " + this.turnDurationType);
		buffer.append("\n");
		buffer.append("houseFee = " + this.houseFee);
		buffer.append("\n");
		buffer.append("winnersCount = " + this.winnersCount);
		buffer.append("\n");
		buffer.append("----\n");
	}

	@Override
	protected MessageKind getMessageKind() {
		return null;
	}
}
