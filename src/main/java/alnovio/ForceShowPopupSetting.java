package alnovio;

/**
 * Popup settings plus a flag that forces the popup to show.
 */
public class ForceShowPopupSetting extends Popup
{
	public boolean forceShowPopup;
	
    /**
     * With this constructor forceShowPopup stays false.
     */
    public ForceShowPopupSetting()
    {
    }
    
    public ForceShowPopupSetting(ConfigReader configReader, String prefix) throws ConfigException
    {
        super(configReader, prefix);    
        
        forceShowPopup = configReader.readBoolean(prefix + "ForceShowPopupForCurrentVersion", false, false);
    }
    
}
