/*
 * Describes a cash-game table as it is listed: category, name, id, banner settings, icon, open or
 * locked state, blinds, buy-in range, and timing and purchase options. Only category, name and id
 * are read as required; the other keys are optional. An extra protocol action may be decoded from
 * the same path and is exposed through getExtraInfo. appendTo prints a subset of the fields.
 */
package alnovio;

public class TableDescriptor extends BaseMessage {
	public int gameCategory;
	public GameCategory category;
	public String name;
	public int id;
	public GameBannerData settings;
	public String iconUrl;
	public int imageUrlVersion;
	public boolean isOpen;
	public String lockedMessage;
	private ProtocolAction extraInfo;
	public final long smallBlind;
	public final long bigBlind;
	public final long minBuyIn;
	public final long maxBuyIn;
	public int initialBuyInIndex;
	public final int turnDurationType;
	public final int purchaseCategory;

	public TableDescriptor(final ConfigReader reader, final String path)
			throws ConfigException {
		this.gameCategory = reader.getInt(path + "Category", true);
		// The raw category number is kept alongside the enum, which is resolved as a cash-game
		// category.
		this.category = GameCategory.fromValue(Integer.valueOf(this.gameCategory), GameType.CASH);
		this.name = reader.getString(path + "Name", true);
		this.id = reader.getInt(path + "Id", true);
		this.settings = new GameBannerData(reader, path);
		this.iconUrl = reader.getString(path + "ImageUrl", false);
		// The required flag is set only when ImageUrl was present. Otherwise a missing version
		// defaults to 1.
		this.imageUrlVersion = reader.getIntOrDefault(path + "ImageUrlVersion", this.iconUrl != null, 1);
		// A table counts as open unless IsOpen says otherwise.
		this.isOpen = reader.getBooleanOrDefault(path + "IsOpen", false, true);
		this.lockedMessage = reader.getString(path + "LockedMessage", false);
		this.extraInfo = this.readExtraInfo(reader, path);
		// Blind and buy-in amounts are final and stay as raw longs, unlike the formatted strings
		// in TableSummary.
		this.smallBlind = reader.getLong(path + "SmallBlind", false);
		this.bigBlind = reader.getLong(path + "BigBlind", false);
		this.minBuyIn = reader.getLong(path + "MinBuyIn", false);
		this.maxBuyIn = reader.getLong(path + "MaxBuyIn", false);
		this.initialBuyInIndex = reader.getInt(path + "InitialBuyInIndex", false);
		this.turnDurationType = reader.getInt(path + "TurnDurationType", false);
		this.purchaseCategory = reader.getInt(path + "PurchaseCategory", false);
	}

	/**
	 * Asks the registry's action factory to decode an action from the same keys. Any exception
	 * from that call leaves the result null, so table parsing goes on either way.
	 */
	private ProtocolAction readExtraInfo(final ConfigReader reader, final String path) {
		ProtocolAction action = null;
		try {
			action = (ProtocolAction) ProtocolRegistry.getInstance().getActionFactory().createAction(reader, path);
		} catch (Exception e) {}
		return action;
	}

	public ProtocolAction getExtraInfo() {
		return this.extraInfo;
	}

	@Override
	public void appendTo(final StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("name = " + this.name);
		buffer.append("\n");
		buffer.append("id = " + this.id);
		buffer.append("\n");
		buffer.append("category = " + this.category);
		buffer.append("\n");
		this.settings.describe(buffer);
		buffer.append("\n");
		buffer.append("iconUrl = " + this.iconUrl);
		buffer.append("\n");
		buffer.append("isOpen = " + this.isOpen);
		buffer.append("\n");
		buffer.append("imageUrlVersion = " + this.imageUrlVersion);
		buffer.append("\n");
		buffer.append("lockedMessage = " + this.lockedMessage);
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
