package alnovio;

/**
 * The Class PotData.
 */
public class PotData extends PopupDataBase
{
	
	/** The pot id. */
	public int				 potId;
	
	/** The pot amount. */
	public long				 winAmount;
	
	/** The players. */
	public PotPlayer[]		 players;
	
	/** The collect from players. */
	public boolean			 collectFromPlayers;
	
	/**
	 * Instantiates a new pot data.
	 * 
	 * @param reader
	 *            the reader
	 * @param prefix
	 *            the prefix
	 * @throws ConfigException
	 *             the config exception
	 */
	public PotData(ConfigReader reader, String prefix) throws ConfigException
	{
		// PotId and WinAmount are read with true as the second argument; CollectFromPlayers
		// further down uses false.
		potId = reader.readInt(prefix + "PotId", true);
		winAmount = reader.readLong(prefix + "WinAmount", true);
		String elemPrefix = prefix + "Players";
		// The count sits under "Players.~Count" and player i under "Players<i>."; with prefix
		// "Pot." the keys are "Pot.Players.~Count" and "Pot.Players0.".
		players = new PotPlayer[reader.readInt(elemPrefix + ".~Count", true)];
		
		for (int i = 0; i < players.length; i++)
		{
			players[i] = new PotPlayer(reader, elemPrefix + i + ".", null);
		}
		
		// A missing CollectFromPlayers key gives false.
		collectFromPlayers = reader.readBoolean(prefix + "CollectFromPlayers", false, false);
	}
	
	/**
	 * Builds the key.
	 * 
	 * @param tableId
	 *            the table id
	 * @param handId
	 *            the hand id
	 * @param potId
	 *            the pot id
	 * @return the string
	 */
	public static String buildKey(int tableId, int handId, int potId)
	{
		// Table 12, hand 7, pot 0 gives "12_7_0".
		return tableId + "_" + handId + "_" + potId;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.telletia.holdem.datamodel.popup.PopUpData#getListType()
	 */
	@Override
	protected MessageKind getListType()
	{
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * com.telletia.holdem.datamodel.popup.PopupRecord#appendTo(java.lang.StringBuffer)
	 */
	@Override
	public void appendTo(StringBuffer buf)
	{
		super.appendTo(buf);
		buf.append("potId = " + this.potId);
		buf.append("\n");
		// winAmount is printed under the label "potAmount".
		buf.append("potAmount = " + this.winAmount);
		buf.append("\n");
		appendList(buf, "players", this.players);
		buf.append("----\n");
		
	}
	
}
