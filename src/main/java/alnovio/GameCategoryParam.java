/*
 * Attribute wrapping a GameCategory that sends its id under a name chosen by the category's game
 * type.
 */
package alnovio;

public class GameCategoryParam extends Attribute
{

	private GameCategory gameCategory;
	
	
	public GameCategoryParam(GameCategory category)
	{
		super();
		this.gameCategory = category;
		// The value sent is the category id, e.g. BEGINNERS sends 1.
		this.value = category.getId();
	}
	
	
	public GameCategory getGameCategory()
	{
		return gameCategory;
	}

	
    @Override
    public String getName()
    {
        GameType gt = getGameCategory().getGameType();
        // TOUR categories are sent as tourType, and CASH and all other types as GameCategory.
        switch(gt){
        case TOUR:
        	return "tourType";        	
        case CASH:
        	return "GameCategory";
        default:
        	return "GameCategory";	
        }
        
    }
    
    
    /**
     * True only for the DEFAULT constant, not for CUSTOM, even though both start with id -1.
     */
    public boolean isDefault()
    {
    	return getGameCategory() == GameCategory.DEFAULT;
    }

}
