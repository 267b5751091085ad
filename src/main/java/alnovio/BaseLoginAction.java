package alnovio;

/**
 * The Class BaseLoginAction.
 */
public class BaseLoginAction extends PopupDataBase
{
	
	/** The login action. */
	private ProtocolAction	loginAction;
	
	/**
	 * Instantiates a new base login action.
	 */
	protected BaseLoginAction()
	{
	}
	
	/**
	 * Gets the login action.
	 * 
	 * @return the login action
	 */
	public ProtocolAction getLoginAction()
	{
		return loginAction;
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
	
	/**
	 * Load.
	 * 
	 * @param reader
	 *            the reader
	 * @param prefix
	 *            the prefix
	 * @throws ConfigException
	 *             the config exception
	 */
	public void load(ConfigReader reader, String prefix) throws ConfigException
	{
		ExtraDataFactory creator = (ExtraDataFactory) ProtocolRegistry.getInstance().getFactory();
		// This may yield null, and LoginTimer treats null as having no timer.
		loginAction = creator.readActionOptional(reader, prefix, false);
	}
}
