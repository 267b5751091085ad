package alnovio;

/**
 * The Class VirtualGoodsList.
 */
public class VirtualGoodsList extends TourTableMessage
{
	
	/**
	 * Instantiates a new virtual goods list.
	 * 
	 * @param reader
	 *            the reader
	 * @param prefix
	 *            the prefix
	 * @throws ConfigException
	 *             the config exception
	 */
	public VirtualGoodsList(ConfigReader reader, String prefix) throws ConfigException
	{
		// The count is under "<prefix>Elements." and category i under "<prefix>Elements<i>.".
		super(reader, prefix + "Elements.");
		elements = new GoodsCategory[count];
		
		for (int i = 0; i < elements.length; i++)
		{
			elements[i] = new GoodsCategory(reader, prefix + "Elements" + i + ".");
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.telletia.holdem.datamodel.popup.PopUpData#getListType()
	 */
	@Override
	protected MessageKind getListType()
	{
		return GameListType.LIST_VIRTUAL_GOODS;
	}
}
