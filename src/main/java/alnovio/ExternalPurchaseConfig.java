/*
 * Game popup read from configuration, then marked as having an external origin and an icon, with
 * no nine-patch background.
 */
package alnovio;

public class ExternalPurchaseConfig extends GamePopup
{
	public ExternalPurchaseConfig(ConfigReader configReader, String prefix) throws ConfigException
	{
		super(configReader, prefix);
		
		origin = PopupOrigin.External;
		hasNinePatchBg=false;
		iconExists = true;
	}

}
