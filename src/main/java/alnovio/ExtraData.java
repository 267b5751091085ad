package alnovio;

/**
 * An extra-data object loaded through "ExtraData.<name>.~Type": its type name and the reader and
 * prefix it came from.
 */
public class ExtraData extends CategoryBase {

	public String typeName;
	protected final ConfigReader reader;
	protected final String prefix;

	public ExtraData(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix);
		this.reader = reader;
		this.prefix = prefix;
		this.typeName = reader.getString(prefix + "~Type", false, null);
	}

	public ConfigReader getConfig() {
		return reader;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("typeName = ").append(typeName).append("\n");
	}
}
