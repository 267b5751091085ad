package alnovio;

/**
 * The Class PopupScreenTiming.
 */
public class PopupScreenTiming extends PopupDataBase
{
	
	/** The screen id. */
	public int			   screenId;
	
	/** The timing. */
	public PopupTiming			   timing;
	
	/**
	 * Instantiates a new popup screen timing.
	 *
	 * @param reader the reader
	 * @param prefix the prefix
	 * @throws ConfigException the config exception
	 */
	public PopupScreenTiming(ConfigReader reader, String prefix) throws ConfigException
	{
		screenId = reader.readInt(prefix + "ScreenId", true);
		// A missing ScreenTiming gives START.
		timing = toTiming(reader.readInt(prefix + "ScreenTiming", false, PopupTiming.START.getValue()));
	}
	
	/**
	 * To timing.
	 *
	 * @param nTime the n time
	 * @return the popup timing
	 */
	private PopupTiming toTiming(int nTime)
	{
		// 0 maps to START, 1 maps to EXIT, and any other value maps to null.
		return (nTime == PopupTiming.START.getValue()) ? PopupTiming.START : (nTime == PopupTiming.EXIT.getValue()) ? PopupTiming.EXIT : null;
	}

	/* (non-Javadoc)
	 * @see com.telletia.holdem.datamodel.popup.BaseCode#appendTo(java.lang.StringBuffer)
	 */
	@Override
	public void appendTo(StringBuffer buf)
	{
		super.appendTo(buf);
		buf.append("screenId = " + this.screenId);
		buf.append("\n");
		buf.append("ScreenTiming = " + this.timing);
		// No newline is written between the timing line and the separator.
		buf.append("----\n");	
	}
	
	/* (non-Javadoc)
	 * @see com.telletia.holdem.datamodel.popup.PopUpData#getListType()
	 */
	@Override
	protected MessageKind getListType()
	{
		return ExtraDataType.POPUP_TIMING;
	}
}
