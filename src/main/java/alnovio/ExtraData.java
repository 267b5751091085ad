/*
 * Adds the object's "~Type" value to what CategoryBase reads, and prints it in its debug text.
 */
package alnovio;

/**
 * An extra-data object loaded through "ExtraData.<name>.~Type": its type name.
 */
public class ExtraData extends CategoryBase {

	public String typeName;

	public ExtraData(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix);
		// Passing false reads the type without requiring it, defaulting to null.
		this.typeName = reader.getString(prefix + "~Type", false, null);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("typeName = ").append(typeName).append("\n");
	}
}
