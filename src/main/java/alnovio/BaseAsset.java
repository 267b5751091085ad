package alnovio;

/**
 * An asset read without a kind (the data factory's readStyleData hook), plus its group id.
 */
public class BaseAsset extends AssetDataBase {

	/** The group the asset belongs to, or -1 when absent. */
	public int groupId;

	public BaseAsset(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix, null);
		this.groupId = reader.getInt(prefix + "GroupId", false, -1);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("groupId = ").append(groupId).append("\n");
	}
}
