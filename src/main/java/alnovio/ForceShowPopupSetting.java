package alnovio;

/**
 * Popup settings plus a flag that forces the popup to show. actionTaken and skipped record that
 * the popup was dealt with without being shown (RateUsDialog skips it for a version already
 * rated).
 */
public class ForceShowPopupSetting extends Popup
{
	public boolean forceShowPopup;
	public boolean actionTaken;
	public boolean skipped;
	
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
