package alnovio;

/**
 * The Class RushCategoryList.
 */
public class RushCategoryList extends TourTableMessage
{
	
	/**
	 * Instantiates a new rush category list.
	 * 
	 * @param reader
	 *            the reader
	 * @param prefix
	 *            the prefix
	 * @throws ConfigException
	 *             the config exception
	 */
	public RushCategoryList(ConfigReader reader, String prefix) throws ConfigException
	{
		// The count is under "<prefix>Elements." and category i under "<prefix>Elements<i>.".
		super(reader, prefix + "Elements." );
		elements = new CashGameInfo[count];
		
		for (int i = 0; i < elements.length; i++)
		{
			elements[i] = new CashGameInfo(reader, prefix + "Elements" + i + ".");
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.telletia.holdem.datamodel.popup.PopUpData#getListType()
	 */
	@Override
	protected MessageKind getListType()
	{
		return GameListType.LIST_RUSH_CATEGORIES;
	}
}
