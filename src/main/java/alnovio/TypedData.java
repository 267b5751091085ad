/*
 * Reads one typed extra-data record from keys under a prefix: the base type name first, then its
 * own id, name and value. appendTo dumps the base fields, then these, as "key = value" lines.
 */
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
		// Each key is optional: a missing Id stays -1, and a missing Name or Value stays null.
		this.id = reader.getInt(prefix + "Id", false, -1);
		this.name = reader.getString(prefix + "Name", false, null);
		this.value = reader.getString(prefix + "Value", false, null);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		// The base fields (typeName, prefix) go first.
		super.appendTo(buffer);
		buffer.append("id = ").append(id).append("\n");
		buffer.append("name = ").append(name).append("\n");
		buffer.append("value = ").append(value).append("\n");
	}
}
