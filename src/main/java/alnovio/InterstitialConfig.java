package alnovio;

/**
 * Interstitial settings of an action: "<prefix>InterstitialType" (required) and
 * "<prefix>InterstitialSubType", plus the placement name and whether the action waits for it.
 */
public class InterstitialConfig extends AdConfig {

	public String placement;

	public InterstitialConfig(ConfigReader reader, String prefix) throws ConfigException {
		this.type = ExtraDataReader.readExtraInt(reader, prefix, "InterstitialType", true, 0);
		this.subType = ExtraDataReader.readExtraInt(reader, prefix, "InterstitialSubType", false, 0);
		this.placement = ExtraDataReader.readExtraString(reader, prefix, "InterstitialPlacement", false, null);
	}

	@Override
	public String toString() {
		return "InterstitialConfig[type=" + type + ", subType=" + subType + ", placement=" + placement + "]";
	}
}
