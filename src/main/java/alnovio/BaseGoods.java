package alnovio;

/**
 * A virtual-goods entry of LIST_VIRTUAL_GOODS: its category id (key Id, required), from which the
 * category's image key is built.
 */
public class BaseGoods extends BaseMessage {
	public int defaultCategoryId;

	public BaseGoods(ConfigReader reader, String prefix) throws ConfigException {
		this.defaultCategoryId = reader.getInt(prefix + "Id", true);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("defaultCategoryId = " + this.defaultCategoryId);
		buffer.append("\n");
	}
}
