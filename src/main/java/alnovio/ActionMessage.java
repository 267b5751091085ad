package alnovio;

/**
 * The message a server-request action carries in its data: read from "<root>Name" (the message
 * name, e.g. FindASeat or PlatinumCheck).
 */
public class ActionMessage extends BaseMessage {

	private final String name;

	public ActionMessage(ConfigReader reader, String root, MessageKind kind) throws ConfigException {
		super(kind);
		this.name = reader.getString((root != null ? root : "") + "Name", true);
	}

	public String getName() {
		return name;
	}
}
