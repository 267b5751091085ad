package alnovio;

/**
 * Reads the build settings: <prefix>MinVersion, LatestVersion, ForceUpdate and
 * PurchaseTimeout (seconds, 0 or absent = no timeout), all optional. The timeout is applied to
 * BuildConfig.purchaseTimeout.
 */
public class BuildConfigData extends BuildConfig {

	public BuildConfigData(ConfigReader reader, String prefix) throws ConfigException {
		minVersion = reader.getInt(prefix + "MinVersion", false, 0);
		latestVersion = reader.getInt(prefix + "LatestVersion", false, minVersion);
		forceUpdate = reader.getBoolean(prefix + "ForceUpdate", false, false);
		int timeout = reader.getInt(prefix + "PurchaseTimeout", false, 0);
		purchaseTimeout = timeout > 0 ? timeout : NO_TIMEOUT;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("minVersion = ").append(minVersion).append("\n");
		buffer.append("latestVersion = ").append(latestVersion).append("\n");
		buffer.append("forceUpdate = ").append(forceUpdate).append("\n");
		buffer.append("purchaseTimeout = ").append(purchaseTimeout).append("\n");
	}
}
