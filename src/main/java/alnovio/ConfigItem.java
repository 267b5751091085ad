package alnovio;

/**
 * A config section that account events carry (account info, experience status): the reader and
 * prefix it was read from, and its optional id.
 */
public class ConfigItem extends BaseMessage {

	protected final ConfigReader reader;
	protected final String prefix;
	/** "Id" under the prefix, or null when absent. */
	public String id;

	public ConfigItem(ConfigReader reader, String prefix) throws ConfigException {
		this.reader = reader;
		this.prefix = prefix;
		this.id = reader.getString(prefix + "Id", false, null);
	}

	public ConfigReader getConfig() {
		return reader;
	}

	public String getPrefix() {
		return prefix;
	}

	@Override
	public void describe(StringBuffer buffer) {
		super.describe(buffer);
		buffer.append("id = ").append(id).append("\n");
	}
}
