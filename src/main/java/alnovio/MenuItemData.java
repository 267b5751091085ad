/*
 * Reads one menu entry from config keys under a prefix that already ends in its separator
 * (MenuData passes "<prefix>.Items<i>."), and dumps its fields after the base message's own.
 */
package alnovio;

/**
 * One menu entry: id, text and icon.
 */
public class MenuItemData extends BaseMessage {

	public int id;
	public String text;
	public String imageUrl;
	public boolean enabled;

	public MenuItemData(ConfigReader reader, String prefix) throws ConfigException {
		// Every key is optional; a missing id falls back to -1, a missing text or image to null.
		this.id = reader.getInt(prefix + "Id", false, -1);
		this.text = reader.getString(prefix + "Text", false, null);
		this.imageUrl = reader.getString(prefix + "ImageUrl", false, null);
		// A missing flag leaves the entry enabled.
		this.enabled = reader.getBoolean(prefix + "IsEnabled", false, true);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("id = ").append(id).append("\n");
		buffer.append("text = ").append(text).append("\n");
		buffer.append("imageUrl = ").append(imageUrl).append("\n");
		buffer.append("enabled = ").append(enabled).append("\n");
	}
}
