/*
 * Builds RoomConfig objects from enum choices. Each public create overload fills in what it lacks
 * (no list code, DEFAULT category, table index -1) and funnels into the six-argument build, which
 * wraps each choice in its attribute class. createFromSession derives the choices from the game
 * settings for one table index and marks the result preset, falling back to createDefault when no
 * game state or settings exist.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class RoomFactory extends ConfigFactory
{
    public RoomFactory()
    {
    }

    public static RoomConfig createDefault()
    {
        // Default room: Texas hold'em, cash, normal pace and default category; build turns the
        // null list code into NORMAL.
        return build(null, GameStyle.TEXAS_HOLDEM, GameType.CASH, GamePace.NORMAL, GameCategory.DEFAULT);
    }

    public static RoomConfig create(GameStyle style, GameType type, GamePace pace)
    {
        return build(null, style, type, pace, GameCategory.DEFAULT);
    }

    public static RoomConfig create(ListCode listCode, GameStyle style, GameType type, GamePace pace)
    {
        return build(listCode, style, type, pace, GameCategory.DEFAULT);
    }

    public static RoomConfig create(ListCode listCode, GameStyle style, GameType type, GamePace pace, GameCategory category)
    {
        return build(listCode, style, type, pace, category);
    }

    public static RoomConfig create(ListCode listCode, GameStyle style, GameType type, GamePace pace, GameCategory category, int tableIndex)
    {
        return build(listCode, style, type, pace, category, tableIndex);
    }

    private static RoomConfig build(ListCode listCode, GameStyle style, GameType type, GamePace pace, GameCategory category)
    {
        // -1 is the table index used when the caller supplies none.
        return build(listCode, style, type, pace, category, -1);
    }

    private static RoomConfig build(ListCode listCode, GameStyle style, GameType type, GamePace pace, GameCategory category, int tableIndex)
    {
        GameStyleAttribute styleAttr = new GameStyleAttribute(style);
        GameTypeAttribute typeAttr = new GameTypeAttribute(type);
        GamePaceAttribute paceAttr = new GamePaceAttribute(pace);
        GameCategoryParam categoryAttr = new GameCategoryParam(category);
        // A missing list code becomes NORMAL, so every config built here carries a list code
        // attribute.
        if (listCode == null)
            listCode = ListCode.NORMAL;
        ListCodeAttribute codeAttr = new ListCodeAttribute(listCode);
        CategoryParam indexParam = new CategoryParam(tableIndex);
        RoomTypeAttribute roomTypeAttr = new RoomTypeAttribute(0);
        return new RoomConfig(styleAttr, typeAttr, paceAttr, codeAttr, categoryAttr, indexParam);
    }

    public static RoomConfig createFromSession(int tableIndex)
    {
        ListCode code = null;
        BalanceManager gameState = TelletiaPokerApplication.getInstance().getGameState();
        GameSettingsData settings = null;
        if (gameState != null)
            settings = gameState.getGameSettings();
        RoomConfig config;
        // Without game state or its settings there is nothing to derive from, so the default
        // config is returned with preset left false.
        if (gameState == null || settings == null)
        {
            config = createDefault();
        } 
        else
        {
            GameStyle style = GameStyle.TEXAS_HOLDEM;
            GameType type = GameType.CASH;
            GamePace pace = GamePace.NORMAL;
            GameCategory category = GameCategory.DEFAULT;
            // Each port check is independent and only overrides its own starting value: hold'em,
            // cash, normal pace, default category.
            if (settings.isPlatinumPort(tableIndex))
                category = GameCategory.VIP_LEVEL1;
            if (settings.isTournamentPort(tableIndex))
                type = GameType.TOUR;
            if (settings.isRushPort(tableIndex))
                pace = GamePace.RUSH;
            if (settings.isOmahaPort(tableIndex))
                style = GameStyle.OMAHA;
            // Checked after Omaha, so a table reported as both ends up ULTIMATE.
            if (settings.isUltimatePort(tableIndex))
                style = GameStyle.ULTIMATE;
            // Without the fast-tables port, code stays null and build turns it into NORMAL.
            if (settings.isFastTablesPort(tableIndex))
                code = ListCode.FAST;
            // E.g. a table that is only a tournament and rush port gives TEXAS_HOLDEM, TOUR, RUSH,
            // list code NORMAL and the default category.
            config = create(code, style, type, pace, category);
            // Marks the config as taken from session settings, unlike the fallback default above.
            config.setPreset(true);
        }
        return config;
    }
}
