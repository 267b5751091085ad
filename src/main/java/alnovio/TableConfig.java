/*
 * Options are chosen by screenDest after the base fields are read: 12 reads ScreenExit, 101, 109
 * and 113 read TurnDuration, 4 builds a full RoomConfig, and 102 and 103 read GameCategory. Any
 * other screenDest reads nothing extra.
 */
package alnovio;

/**
 * Menu request with extra table options. Which option gets filled depends on the menu id (screenDest); the others
 * keep their Java defaults.
 */
public class TableConfig extends MenuRequest
{
  private boolean screenExit;
  private int turnDuration;
  private int gameCategory;
  private RoomConfig gameSettings;

  /**
   * Builds the request in code with a ready RoomConfig; screenExit, turnDuration and gameCategory
   * stay at their Java defaults.
   */
  public TableConfig(int menuId, RoomConfig gameSettings) {
    super(menuId);
    this.gameSettings = gameSettings;
  }

  public TableConfig(ConfigReader reader, String prefix) throws ConfigException {
    super(reader, prefix);
    switch (this.screenDest) {
    case 12:
      this.screenExit = reader.getBoolean(prefix + "ScreenExit", false, false);
      break;
    case 101:
    case 109:
    case 113:
      this.turnDuration = reader.getInt(prefix + "TurnDuration", false, ListCode.NORMAL.getCode());
      break;
    case 4:
      loadGameSettings(reader, prefix);
      break;
    case 102:
      this.gameCategory = reader.getInt(prefix + "GameCategory", false, TournamentTypes.sitNGoType);
      break;
    case 103:
      // ShootoutTypeId is read first and becomes the fallback for GameCategory, so without a
      // GameCategory key gameCategory takes the shootout type id, which itself falls back to
      // TournamentTypes.shootOutType.
      int type = reader.getInt(prefix + "ShootoutTypeId", false, TournamentTypes.shootOutType);
      this.gameCategory = reader.getInt(prefix + "GameCategory", false, type);
    }
  }

  /**
   * Reads five integer codes with enum-based fallbacks, parses each into its enum and hands them
   * to RoomFactory.create; the category is resolved against the parsed GameType, so the type must
   * be parsed before it.
   */
  private void loadGameSettings(ConfigReader reader, String prefix) throws ConfigException {
    int gameStyle = reader.getInt(prefix + "GameStyle", false, GameStyle.TEXAS_HOLDEM.getCode());
    int gameType = reader.getInt(prefix + "GameType", false, GameType.CASH.getCode());
    int gamePace = reader.getInt(prefix + "GamePace", false, GamePace.NORMAL.getCode());
    int listCode = reader.getInt(prefix + "ListCode", false, ListCode.NORMAL.getCode());
    int gameCategoryId = reader.getInt(prefix + "GameCategory", false, GameCategory.DEFAULT.getId());
    GameStyle style = GameStyle.parse(Integer.valueOf(gameStyle));
    GameType type = GameType.parse(Integer.valueOf(gameType));
    GamePace pace = GamePace.parse(Integer.valueOf(gamePace));
    ListCode code = ListCode.parse(Integer.valueOf(listCode));
    GameCategory category = GameCategory.fromValue(Integer.valueOf(gameCategoryId), type);
    this.gameSettings = RoomFactory.create(code, style, type, pace, category);
  }

  public boolean isScreenExit() {
    return this.screenExit;
  }

  public int getTurnDuration() {
    return this.turnDuration;
  }

  public int getGameCategory() {
    return this.gameCategory;
  }

  public RoomConfig getGameSettings() {
    return this.gameSettings;
  }
}
