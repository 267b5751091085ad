/*
 * Builds a buy-in message from ConfigReader keys prefixed by root: blinds, buy-in range, balance,
 * and optional game style, type, pace and auto buy-in settings. The constructor reads all of them
 * once into public fields. appendTo writes them as name = value lines for logging, after the base
 * message's own output.
 */
package alnovio;

public class BuyInInfo extends BaseMessage {
	public int id;
	public String name;
	public long smallBlind;
	public long bigBlind;
	public long buyInMin;
	public long buyInMax;
	public long balance;
	public boolean busted;
	public GameStyle gameStyle;
	public GameType gameType;
	public GamePace gamePace;
	public GameBannerData rushInfo;
	public long buyInInitialValue;
	public int initialBuyInIndex;	
	/**
	 * Left null when the AutoBuyInActive key is absent, so callers can tell "not sent" apart from
	 * false.
	 */
	public Boolean autoBuyInActive = null;
	public boolean autoBuyInDefaultState;
	public final int purchaseCategory;
	
	public BuyInInfo(ConfigReader reader, String root) throws ConfigException {
		this.id = reader.getInt(root + "Id", true);
		this.name = reader.getString(root + "Name", true);
		this.smallBlind = reader.getLong(root + "SmallBlind", true);
		this.bigBlind = reader.getLong(root + "BigBlind", true);
		this.buyInMin = reader.getLong(root + "BuyInMin", true);
		this.buyInMax = reader.getLong(root + "BuyInMax", true);
		this.balance = reader.getLong(root + "Balance", true);
		this.busted = reader.getBoolean(root + "Busted", false, false);
		
		// Style, type and pace are looked up by bare keys without the root prefix. Style and type
		// stay null when absent, while pace falls back to NORMAL.
		String gameStyleStr = reader.getString("GameStyle", false, null);
		if (gameStyleStr != null) {
			this.gameStyle = GameStyle.parse(gameStyleStr);				
		}
		String gameTypeStr = reader.getString("GameType", false, null);
		if (gameTypeStr != null) {
			this.gameType = GameType.parse(gameTypeStr);
		}
		String gamePaseStr = reader.getString("GamePase", false, null);
		this.gamePace = (gamePaseStr != null) ? GamePace.parse(gamePaseStr) : GamePace.NORMAL;
		
		// Banner data is read from the same root only for RUSH tables; otherwise rushInfo stays
		// null and appendTo skips it.
		if (this.gamePace == GamePace.RUSH) {
			this.rushInfo = new GameBannerData(reader, root);
		}
		
		// Defaults to buyInMax, which is why the range is read first; for example, BuyInMax 2000
		// with no BuyInInitialValue gives 2000.
		this.buyInInitialValue = reader.getLong(root + "BuyInInitialValue", false, this.buyInMax);
		this.initialBuyInIndex = reader.getInt(root + "InitialBuyInIndex", false, -1);

		if(reader.containsKey(root + "AutoBuyInActive")) {
			this.autoBuyInActive = reader.getBoolean(root + "AutoBuyInActive", true);
			// The default state is forced off unless auto buy-in is active. Active false with
			// DefaultState absent gives false; Active true with DefaultState absent gives true.
			this.autoBuyInDefaultState = reader.getBoolean(root + "AutoBuyInDefaultState", false, true) && autoBuyInActive;
		}
		
		this.purchaseCategory = reader.getInt(root + "PurchaseCategory", false);
	}

	@Override
	public MessageKind getKind() {
		return MessageCode.BUYIN;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("name = " + this.name);
		buffer.append("\n");
		buffer.append("id = " + this.id);
		buffer.append("\n");
		buffer.append("smallBlind = " + this.smallBlind);
		buffer.append("\n");
		buffer.append("bigBlind = " + this.bigBlind);
		buffer.append("\n");
		buffer.append("buyInMin = " + this.buyInMin);
		buffer.append("\n");
		buffer.append("buyInMax = " + this.buyInMax);
		buffer.append("\n");
		buffer.append("needAnimationQueue = " + this.busted);
		buffer.append("\n");
		buffer.append("playerBalance = " + this.balance);
		buffer.append("\n");
		if(rushInfo != null) { 
			rushInfo.appendTo(buffer);
		}
		buffer.append("\n");
		buffer.append("autoBuyInActive = " + this.autoBuyInActive);
		buffer.append("\n");
		buffer.append("autoBuyInDefaultState = " + this.autoBuyInDefaultState);
		buffer.append("\n");
		
		buffer.append("----\n");
	}	
	
}
