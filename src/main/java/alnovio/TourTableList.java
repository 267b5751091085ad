package alnovio;

/**
 * The Class TourTableList.
 */
public class TourTableList extends TourTableMessage
{	
	
	/** The list title. */
	public String	listTitle;
	
	/** The play btn text. */
	public String	playButtonText;
	
	/** The purchase btn text. */
	public String	purchaseButtonText;
	
	/** The list code. */
	public String listCode;
	
	/** The total prize of the list's tournament (a shoot-out's prize over its rounds), formatted. */
	public String prizeAmount;
	
	/** The tournament type of the list (TournamentTypes ids), -1 when not sent. */
	public int gameCategory;
	
	/**
	 * Instantiates a new tour table list.
	 * 
	 * @param reader
	 *            the reader
	 * @param prefix
	 *            the prefix
	 * @throws ConfigException
	 *             the config exception
	 */
	public TourTableList(ConfigReader reader, String prefix) throws ConfigException
	{
		super(reader, prefix + "Elements.");		

		// The title, button texts and list code live on the "Elements." node itself. No default is
		// passed for any of them.
		listTitle = reader.readString(prefix + "Elements.Title", false);		
		playButtonText = reader.readString(prefix + "Elements.PlayButtonText", false);		
		purchaseButtonText = reader.readString(prefix + "Elements.PurchaseButtonText", false);
		
		listCode = reader.readString(prefix + "Elements.ListCode", false);
		
		// The shoot-out dialog's header: the total prize and the tournament type.
		prizeAmount = MoneyFormat.formatWithCommas(reader.getLongOrDefault(prefix + "Elements.PrizeAmount", false, 0L));
		gameCategory = reader.getIntOrDefault(prefix + "Elements.GameCategory", false, -1);
		
		// The array is sized from the count that super read, so it must come after the super call.
		elements = new TournamentInfo[count];
		
		for (int i = 0; i < elements.length; i++)
		{
			// Entry i is read under "<prefix>Elements<i>.".
			elements[i] = new TournamentInfo(reader, prefix + "Elements" + i + ".");
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.telletia.holdem.datamodel.popup.PopUpData#getListType()
	 */
	@Override
	protected MessageKind getListType()
	{
		return GameListType.LIST_TOUR_TABLES;
	}
}
