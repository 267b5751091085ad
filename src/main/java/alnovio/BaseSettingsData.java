package alnovio;

/**
 * Settings shared by every game settings section: the client switches (ClientConfig), the banner
 * flip interval, the social gift switches and the dynamic links file. GameSettingsData adds the
 * lobby and table settings.
 */
public class BaseSettingsData extends ClientConfig {

	/** Milliseconds between two banners of the bottom feed; "FlipInterval", 5000 by default. */
	public int flipInterval;
	/** Whether gifts may be sent through the social network; "SocialGiftsEnabled". */
	public boolean socialGiftsEnabled;
	/** Extra data sent with a social gift request; "GiftRequestData". */
	public String giftRequestData;
	/** URL of the menus' dynamic links file (DynamicLinksManager); "DynamicLinksUrl", none by default. */
	public String dynamicLinksUrl;

	public BaseSettingsData(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix);
		this.flipInterval = reader.getInt(prefix + "FlipInterval", false, 5000);
		this.socialGiftsEnabled = reader.getBoolean(prefix + "SocialGiftsEnabled", false, false);
		this.giftRequestData = reader.getString(prefix + "GiftRequestData", false, null);
		this.dynamicLinksUrl = reader.getString(prefix + "DynamicLinksUrl", false, null);
	}

	@Override
	public void describe(StringBuffer buffer) {
		super.describe(buffer);
		buffer.append("flipInterval = ").append(flipInterval).append("\n");
		buffer.append("socialGiftsEnabled = ").append(socialGiftsEnabled).append("\n");
		buffer.append("giftRequestData = ").append(giftRequestData).append("\n");
		buffer.append("dynamicLinksUrl = ").append(dynamicLinksUrl).append("\n");
	}
}
