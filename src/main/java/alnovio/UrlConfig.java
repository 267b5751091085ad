package alnovio;

/**
 * Outside links the app opens.
 */
public class UrlConfig {

	public String marketUrl = "market://details?id=com.telletia.dragonplaypoker";
	/** The link the share dialog shares (ProtocolAction post action 3); null shows no dialog. */
	public String shareUrl = "https://play.google.com/store/apps/details?id=com.telletia.dragonplaypoker";
}
