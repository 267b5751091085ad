package alnovio;

/**
 * One menu entry: id, text, icon and the optional action it runs.
 */
public class MenuItemData extends BaseMessage {

	public int id;
	public String text;
	public String imageUrl;
	public int imageUrlVersion;
	public boolean enabled;
	/** The action under "<prefix>Action", or null when the entry has none. */
	public ProtocolAction action;

	public MenuItemData(ConfigReader reader, String prefix) throws ConfigException {
		this.id = reader.getInt(prefix + "Id", false, -1);
		this.text = reader.getString(prefix + "Text", false, null);
		this.imageUrl = reader.getString(prefix + "ImageUrl", false, null);
		this.imageUrlVersion = reader.getInt(prefix + "ImageUrlVersion", false, 0);
		this.enabled = reader.getBoolean(prefix + "IsEnabled", false, true);
		if (reader.containsKey(prefix + "Action")) {
			this.action = new ProtocolAction(reader, prefix);
		}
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
