package alnovio;

/**
 * Base of a typed extra-data object: the data's own "~Type" name, the kind it was read as, and the
 * reader and prefix it came from, so later readers can pick further keys under the same prefix.
 */
public class TypedDataBase extends BaseMessage {

	/** The wire name of the object's type ("~Type" under the prefix), or null when absent. */
	public String typeName;
	/** The prefix the object was read under. */
	public String prefix;
	/** The reader the object was read from. */
	protected ConfigReader reader;

	public TypedDataBase(MessageKind kind) {
		super(kind);
	}

	public TypedDataBase(ConfigReader reader, String prefix, MessageKind kind) throws ConfigException {
		super(kind);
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
		buffer.append("prefix = ").append(prefix).append("\n");
	}
}
