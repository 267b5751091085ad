package alnovio;

/**
 * Base of a typed extra-data object: the data's own "~Type" name, the kind it was read as, and the
 * prefix it came from.
 */
public class TypedDataBase extends BaseMessage {

	/** The wire name of the object's type ("~Type" under the prefix), or null when absent. */
	public String typeName;
	/** The prefix the object was read under. */
	public String prefix;

	public TypedDataBase(ConfigReader reader, String prefix, MessageKind kind) throws ConfigException {
		super(kind);
		this.prefix = prefix;
		this.typeName = reader.getString(prefix + "~Type", false, null);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("typeName = ").append(typeName).append("\n");
		buffer.append("prefix = ").append(prefix).append("\n");
	}
}
