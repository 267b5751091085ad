package alnovio;

/**
 * Settings of the host the player came through: the page shared by the share action
 * (ProtocolAction; null disables the share dialog).
 */
public class HostConfig {

	/** The link shared with friends, or null when sharing is off. */
	public String shareUrl;
}
