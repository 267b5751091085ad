package alnovio;

/**
 * The Class TableList.
 */
public class TableList extends TourTableMessage
{
	
	/**
	 * Instantiates a new table list.
	 * 
	 * @param reader
	 *            the reader
	 * @param prefix
	 *            the prefix
	 * @throws ConfigException
	 *             the config exception
	 */
	public TableList(ConfigReader reader, String prefix) throws ConfigException
	{
		// The count is under "<prefix>Elements." and table i under "<prefix>Elements<i>.".
		super(reader, prefix + "Elements.");
		elements = new TableSummary[count];
		
		for (int i = 0; i < elements.length; i++)
		{
			elements[i] = new TableSummary(reader, prefix + "Elements" + i + ".");
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.telletia.holdem.datamodel.popup.PopUpData#getListType()
	 */
	@Override
	protected MessageKind getListType()
	{
		return GameListType.LIST_TABLES;
	}
}
