package alnovio;

/**
 * An advertisement setting: its type (2 = interstitial network) and sub type (2 = banner).
 */
public class AdConfig {

	public int type;
	public int subType;

	public AdConfig() {
	}
}
