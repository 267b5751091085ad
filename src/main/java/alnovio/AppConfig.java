package alnovio;

/**
 * Social app settings: the Facebook app id, whether app events are logged, and the profile URL
 * format ({UID} is replaced by the user id).
 */
public class AppConfig {

	public String appId;
	public boolean eventsEnabled = false;
	public String profileUrlFormat = "https://www.facebook.com/{UID}";
}
