package alnovio;

/**
 * What the data factory's readOptions hook returns: a named entry of a category list.
 */
public class CategoryBase extends BaseMessage {

	public String name;

	public CategoryBase(ConfigReader reader, String prefix) throws ConfigException {
		this.name = reader.getString(prefix + "Name", false, null);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("name = ").append(name).append("\n");
	}
}
