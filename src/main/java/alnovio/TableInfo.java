/*
 * Adds a table's buy button flag, game style, type, pace, turn duration and categories to the
 * inherited table data. The constructor reads them once, and getters expose them.
 */
package alnovio;

/**
 * Table properties read from the configuration.
 * 
 */
public class TableInfo extends BaseTableInfo {
	/**
	 * Show the buy button.
	 */
	private Boolean showBuyIn;
	/**
	 * Game style.
	 */
	private GameStyle gameStyle;
	/**
	 * Game type.
	 */
	private GameType gameType;
	/**
	 * Game pace (NORMAL / RUSH).
	 */
	private GamePace gamePace;
	/**
	 * Turn duration.
	 */
	private ListCode turnDuration;	
	private int category;
	
	private GameCategory gameCategory;

	public TableInfo(ConfigReader reader, String root, MessageKind messageKind) throws ConfigException {
		super(reader, root, messageKind);
		String showBuyInKey = root + "ShowBuyIn";
		// Tri-state: null when ShowBuyIn is absent, otherwise the flag as read.
		this.showBuyIn = reader.containsKey(showBuyInKey) ? Boolean.valueOf(reader.getBoolean(showBuyInKey, false)) : null;
		this.gameStyle = GameStyle.parse(reader.getString(root + "GameStyle", true));
		this.gameType = GameType.parse(reader.getString(root + "GameType", true));
		this.gamePace = GamePace.parse(reader.getString(root + "GamePase", true));
		// A missing TurnDuration defaults to the text form of NORMAL's code, which is then parsed
		// the same way as a sent value.
		String turnDurationStr = reader.getString(root + "TurnDuration", false, String.valueOf(ListCode.NORMAL.getCode()));
		this.turnDuration = ListCode.parse(turnDurationStr);
		this.category = reader.getInt(root+"Category", false, -1);
		int gameCategoryInt = reader.getInt(root + "GameCategory", false, -1);
		// Derived from the number and the parsed game type, so gameType must be set first; the
		// number is -1 when absent.
		this.gameCategory = GameCategory.fromValue(gameCategoryInt, gameType);
	}

	public GameStyle getGameStyle() { return this.gameStyle;  }
	public GameType getGameType() {  return this.gameType;  }
	public GamePace getGamePase() { return this.gamePace; }
	public ListCode getTurnDuration() { return this.turnDuration; }
	public Boolean getShowBuyIn() { return this.showBuyIn; }
	public int getCategory() { return category; }

	public GameCategory getGameCategory() {
		return gameCategory;
	}
	

}
