package alnovio;

/**
 * A config section that account events carry (account info, experience status): its optional
 * id.
 */
public class ConfigItem extends BaseMessage {

	/** "Id" under the prefix, or null when absent. */
	public String id;

	public ConfigItem(ConfigReader reader, String prefix) throws ConfigException {
		this.id = reader.getString(prefix + "Id", false, null);
	}

	@Override
	public void describe(StringBuffer buffer) {
		super.describe(buffer);
		buffer.append("id = ").append(id).append("\n");
	}
}
