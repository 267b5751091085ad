package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public enum GameCategory
{

    /**
     * Ids repeat across game types, for example 1 is both SIT_N_GO and BEGINNERS, so a lookup
     * needs both the id and the game type.
     */
    TOUR_TYPE_SIT_N_GO(1, GameType.TOUR),
    TOUR_TYPE_SHOOT_OUT(2, GameType.TOUR),
    TOUR_TYPE_SHOOT_OUT_PRO(3, GameType.TOUR),
    TOUR_TYPE_DOUBLE_OR_NOTHING(4, GameType.TOUR),
    TOUR_TYPE_2_ROUNDS_SHOOT_OUT(5, GameType.TOUR),
    BEGINNERS(1, GameType.CASH),
    AMATEURS(2, GameType.CASH),
    ADVANCED(3, GameType.CASH),
    BIG_SHOTS(4, GameType.CASH),
    MASTERS(5, GameType.CASH),
    VIP_LEVEL1(6, GameType.CASH),
    VIP_LEVEL2(7, GameType.CASH),
    VIP_LEVEL3(8, GameType.CASH),
    BILLIONAIRE(9, GameType.CASH),
    IN_OR_OUT(15, GameType.CASH),
    /**
     * CUSTOM and DEFAULT start with the same id and game type; CUSTOM changes only through
     * updateCustom.
     */
    CUSTOM(-1, GameType.DEFAULT),
    DEFAULT(-1, GameType.DEFAULT);

    private int id;
    private GameType gameType;
    
    
    GameCategory(int id, GameType gameType)
    {
    	this.id = id;
    	this.gameType = gameType;
    }
    
    public int getId()
    {
    	return this.id;
    }

    
    public GameType getGameType()
    {
    	return this.gameType;
    }
    

    /**
     * Has no effect on any constant but CUSTOM. It changes the single CUSTOM constant in place, so
     * every holder of CUSTOM sees the latest id and game type.
     */
    void updateCustom(int id, GameType gameType)
    {
        if(this == GameCategory.CUSTOM)
        {
            this.id = id;
            this.gameType = gameType;
            Logger.log(this, "Game Category CUSTOM Parameter created", "Values: Id=" + id + " GameType=" + gameType.name());
        }        
    }

    /*
     * Returns the category matching the given value and game type.
     * If none matches, the CUSTOM item is updated with the value, or
     * DEFAULT is returned when the value or the game type is the default one.
     * 
     * @param value value of the category id
     * 
     * @return the matching, custom or default category item
     */
    public static <T> GameCategory fromValue(T value, GameType gameType)
    {
        // Parses the value's string form. Null or non-numeric input throws NumberFormatException.
        int val = Integer.parseInt(String.valueOf(value));

        final GameCategory values[] = values();
        // The first constant matching both the game type and the id wins; CUSTOM never matches
        // the DEFAULT game type.
        for(GameCategory item : values)
        {
            if(item.getGameType() == gameType && item.getId() == val
                    && (item != GameCategory.CUSTOM || gameType != GameType.DEFAULT))
            {
                return item;
            }
        }
        
        GameCategory valueToReturn;
        
        // For example, fromValue(12, CASH) gives CUSTOM set to 12 and CASH, while -1 or the
        // DEFAULT game type logs and returns DEFAULT.
        if(val == GameCategory.DEFAULT.getId() || gameType == GameType.DEFAULT){
        	valueToReturn = logInvalid(val);
        }
        else{
        	valueToReturn = GameCategory.CUSTOM;
        	valueToReturn.updateCustom(val, gameType);
        }

        return valueToReturn;
    }

    /**
     * Logs the value and returns DEFAULT.
     */
    private static <T> GameCategory logInvalid(int value)
    {
        TelletiaPokerApplication.getInstance().logMessage("Invalid parameter: GameCategory=" + value
                + "  Can not parse this value returning DEFAULT value.");

        return GameCategory.DEFAULT;
    }

}
