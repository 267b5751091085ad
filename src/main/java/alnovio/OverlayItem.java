package alnovio;

/**
 * A server overlay (dynamic link): an image placed on a screen spot with an action. LinkId,
 * ImageName, Priority and the action keys ("<prefix>Action"...) are read under the prefix. The one
 * action read serves every use: its type (settings), its screen (action), running it
 * (clickAction) and its handler and config (link); all are null when the item has no action.
 */
public class OverlayItem extends BaseMessage implements Comparable {

	public String linkId;
	public String imageName;
	public int priority;
	public int layoutId;
	public ProtocolAction action;
	public ProtocolAction clickAction;
	public ProtocolAction settings;
	public ProtocolAction link;

	public OverlayItem(ConfigReader reader, String prefix) throws ConfigException {
		this.linkId = reader.getString(prefix + "LinkId", false, "0");
		this.imageName = reader.getString(prefix + "ImageName", false, null);
		this.priority = reader.getInt(prefix + "Priority", false, 0);
		this.layoutId = reader.getInt(prefix + "LayoutId", false, -1);
		if (reader.containsKey(prefix + "Action")) {
			ProtocolAction read = new ProtocolAction(reader, prefix);
			this.action = read;
			this.clickAction = read;
			this.settings = read;
			this.link = read;
		}
	}

	/** Lower priority sorts first; DynamicLink reverses this. */
	public int comparePriority(OverlayItem another) {
		return Integer.compare(this.priority, another.priority);
	}

	@Override
	public int compareTo(Object another) {
		return comparePriority((OverlayItem) another);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("linkId = ").append(linkId).append("\n");
		buffer.append("imageName = ").append(imageName).append("\n");
		buffer.append("priority = ").append(priority).append("\n");
	}
}
