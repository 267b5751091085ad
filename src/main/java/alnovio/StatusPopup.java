package alnovio;

/**
 * The Class StatusPopup.
 */
public class StatusPopup extends GamePopup {
	
	/** The status id. */
	public int	statusId;
	
	/** The status text. */
	public String	statusText	=	valueOrDefault(title, "You have reached status 0");
	
	/** The won text. */
	public String	wonText	=	valueOrDefault(subtitle, "and won");
	
	/** The amount text. */
	public String	amountText	=	valueOrDefault(text, "0");

	/**
	 * Instantiates a new status popup.
	 * 
	 * @param reader
	 *            the reader
	 * @param prefix
	 *            the prefix
	 * @throws ConfigException
	 *             the config exception
	 */
	public StatusPopup(ConfigReader reader, String prefix) throws ConfigException {
		// The field initializers above run after this call returns, so they see the title,
		// subtitle and text that the base read.
		super(reader, prefix);
		// StatusId is optional and is -1 when absent.
		statusId = ExtraDataReader.readExtraInt(reader, prefix, "StatusId", false, -1);
	}
	
    /**
     * Value or default.
     *
     * @param v the v
     * @param def the def
     * @return the string
     */
    private String valueOrDefault(String v, String def)
    {
        return v == null ? def : v;
    }
}
