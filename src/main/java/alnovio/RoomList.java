package alnovio;

import com.telletia.infra.application.BaseApplication;

/**
 * The Class RoomList.
 */
public class RoomList extends TourTableMessage
{
	
	/** The play btn text. */
	public String		playButtonText;
	
	/** The purchase btn text. */
	public String		purchaseButtonText;
	
	/** The auto buy enable. */
	public boolean		autoBuyInActive;
	
	/** The auto buyin pre selected. */
	public boolean		autoBuyInDefaultState;
	
	/**
	 * Instantiates a new room list.
	 * 
	 * @param reader
	 *            the reader
	 * @param prefix
	 *            the prefix
	 * @throws ConfigException
	 *             the config exception
	 */
	public RoomList(ConfigReader reader, String prefix) throws ConfigException
	{
		// The count is under "<prefix>Elements." and table i under "<prefix>Elements<i>.".
		super(reader, prefix + "Elements.");
		elements = new TableDescriptor[count];
		
		for (int i = 0; i < elements.length; i++)
		{
			elements[i] = new TableDescriptor(reader, prefix + "Elements" + i + ".");
		}
		
		// The string table supplies the localized fallbacks below.
		StringTable strings = BaseApplication.getApplication().getStringTable();
		
		// Fall back to the default translation when no title is given
		title = (title == null || title.isEmpty()) ? strings.getString("SLIDER_TITLE_ROOMS") : title;
		// The button texts fall back to the localized play and buy strings when their keys are
		// absent.
		playButtonText = reader.readString(prefix + "Elements.PlayButtonText", false,strings.getString("SLIDER_BUTTON_PLAY"));
		purchaseButtonText = reader.readString(prefix + "Elements.PurchaseButtonText", false, strings.getString("SLIDER_BUTTON_BUY"));
		// The auto buy-in flags sit on the same "Elements." node as the count.
		autoBuyInActive = reader.readBoolean(prefix + "Elements.AutoBuyInActive", false);
		autoBuyInDefaultState = reader.readBoolean(prefix + "Elements.AutoBuyInDefaultState", false);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.telletia.holdem.datamodel.popup.PopUpData#getListType()
	 */
	@Override
	protected MessageKind getListType()
	{
		return GameListType.LIST_ROOMS;
	}
}
