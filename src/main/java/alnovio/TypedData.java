package alnovio;

/**
 * Typed extra data with an id and a value string, as read by ExtraDataFactory.readTypedData.
 */
public class TypedData extends TypedDataBase {

	public int id;
	public String name;
	public String value;

	public TypedData(ConfigReader reader, String prefix, MessageKind kind) throws ConfigException {
		super(reader, prefix, kind);
		this.id = reader.getInt(prefix + "Id", false, -1);
		this.name = reader.getString(prefix + "Name", false, null);
		this.value = reader.getString(prefix + "Value", false, null);
	}

	/** The value as an int, or the default when it is absent or not a number. */
	public int getIntValue(int defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("id = ").append(id).append("\n");
		buffer.append("name = ").append(name).append("\n");
		buffer.append("value = ").append(value).append("\n");
	}
}
