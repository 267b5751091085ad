/*
 * Describes one cash-game level read from configuration keys that share a prefix, and
 * appendDetails dumps its fields as text. The blinds are stored as display strings with commas,
 * while the buy-in limits stay raw longs for arithmetic. The category is resolved against the CASH
 * game type, so ids are read as cash levels and not as tour types.
 */
package alnovio;

public class CashGameInfo extends BaseMessage
{
	
	public int id;
	public GameCategory category;
	public String name;
	public String imageUrl;
	public int imageUrlVersion;
	public int totalPlayers;
	/**
	 * Both blinds are text already formatted for display, not numbers.
	 */
	public String smallBlind;
	public String bigBlind;
	public long buyInMin;
	public long buyInMax;
	public boolean isOpen;
	public String lockedMessage;
	
	public CashGameInfo()
	{
		super();
	}
	
	/**
	 * Every key is the prefix plus a suffix, e.g. prefix "Cash1" reads "Cash1Id", "Cash1Name" and
	 * so on.
	 */
	public CashGameInfo( ConfigReader configReader, String prefix ) throws ConfigException
	{
		super();
			
		id = configReader.readInt( prefix + "Id", true );
		// Resolving against CASH means an id of 3 gives ADVANCED rather than the tour constant
		// with the same id; an unknown cash id becomes CUSTOM.
		category = GameCategory.fromValue( configReader.readInt( prefix + "Category", true ), GameType.CASH );
		name = configReader.readString( prefix + "Name", true );
		imageUrl = configReader.readString( prefix + "ImageUrl", false );
		// The second flag here is true only when an ImageUrl was read, and the fallback value is
		// 1.
		imageUrlVersion = configReader.readInt( prefix + "ImageUrlVersion", (imageUrl != null ), 1);
		totalPlayers = configReader.readInt( prefix + "TotalPlayers", false, 0 );		
		smallBlind = MoneyFormat.formatWithCommas( configReader.readLong( prefix + "SmallBlind", true ) );
		bigBlind = MoneyFormat.formatWithCommas( configReader.readLong( prefix + "BigBlind", true ) );
		buyInMin = configReader.readLong( prefix + "BuyInMin", true );
		buyInMax = configReader.readLong( prefix + "BuyInMax", true );
		// IsOpen uses true as its fallback value.
		isOpen = configReader.readBoolean(prefix + "IsOpen", false, true );
		lockedMessage = configReader.readString(prefix + "LockedMessage", false );
	}
	
	/**
	 * Appends the base details, then one "name = value" line per field and a closing "----" line;
	 * imageUrl is printed under the label iconUrl.
	 */
	@Override
	public void appendDetails(StringBuffer builder)
	{
		super.appendDetails(builder);
		builder.append("name = " + name); builder.append("\n");
		builder.append("id = " + id ); builder.append("\n");
		builder.append("\n");
		builder.append("totalPlayers = " + totalPlayers ); builder.append("\n");
		builder.append("smallBlind = " + smallBlind ); builder.append("\n");
		builder.append("bigBlind = " + bigBlind ); builder.append("\n");
		builder.append("buyInMin = " + buyInMin ); builder.append("\n");
		builder.append("buyInMax = " + buyInMax ); builder.append("\n");		
		
		builder.append("category = " + category ); builder.append("\n");
		builder.append("iconUrl = " + imageUrl ); builder.append("\n");	
		builder.append("isOpen = " + isOpen ); builder.append("\n");	
		builder.append("imageUrlVersion = " + imageUrlVersion ); builder.append("\n");	
		builder.append("lockedMessage = " + lockedMessage ); builder.append("\n");	
		builder.append("----\n" );
	}
	
	/**
	 * No message kind is given for this data object.
	 */
	@Override
	protected MessageKind getType()
	{
		return null;
	}
}
