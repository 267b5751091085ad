package alnovio;

/**
 * The Class TourTypeList.
 */
public class TourTypeList extends TourTableMessage
{	
	
	/**
	 * Instantiates a new tour type list.
	 * 
	 * @param reader
	 *            the reader
	 * @param prefix
	 *            the prefix
	 * @throws ConfigException
	 *             the config exception
	 */
	public TourTypeList(ConfigReader reader, String prefix) throws ConfigException
	{
		// The count is under "<prefix>Elements." and type i under "<prefix>Elements<i>.".
		super(reader, prefix + "Elements.");		
		elements = new TournamentTypes[count];
		
		for (int i = 0; i < elements.length; i++)
		{
			elements[i] = new TournamentTypes(reader, prefix + "Elements" + i + ".");
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.telletia.holdem.datamodel.popup.PopUpData#getListType()
	 */
	@Override
	protected MessageKind getListType()
	{
		return GameListType.LIST_TOUR_TYPES;
	}
}
