package alnovio;

/**
 * What the data factory's readGiftBox hook returns: data of a gift box read from one config
 * section. The concrete type is ButtonPopup, a list of urls to fetch.
 */
public class GiftBoxData extends BaseMessage {

	/** The box id, or -1 when absent. */
	public int boxId;

	public GiftBoxData(ConfigReader reader, String prefix) throws ConfigException {
		this.boxId = reader.getInt(prefix + "Id", false, -1);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("boxId = ").append(boxId).append("\n");
	}
}
