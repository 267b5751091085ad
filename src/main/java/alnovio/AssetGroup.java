/*
 * Reads a group's id, name and active flag, followed by a counted list of rank-status assets. Each
 * asset is built by the registry's factory through readMenu under prefix + "Asset" + index.
 * describe prints the group fields and then each asset.
 */
package alnovio;

public class AssetGroup extends BaseMessage
{

	public int groupId;
	public String groupName;
	public boolean groupActive;
	public RankStatusAsset[] assets = null;

	public AssetGroup(ConfigReader reader, String prefix) throws ConfigException
	{
		groupId = reader.getInt(prefix + "GroupId", true);
		groupName = reader.getString(prefix + "GroupName", true);
		groupActive = reader.getBoolean(prefix + "GroupActive", true);
		// A count of zero or less leaves assets null rather than an empty array, so readers of the
		// field must check for null.
		int len = reader.getInt(prefix + "Asset.~Count", true);

		if (len > 0)
		{
			assets = new RankStatusAsset[len];

			for (int i = 0; i < len; i++)
			{
				// The cast requires the registry's factory to be an ExtraDataFactory.
				assets[i] = ((ExtraDataFactory) ProtocolRegistry.getInstance().getFactory()).readMenu(reader, prefix + "Asset" + i);
			}
		}
	}

	@Override
	public void describe(StringBuffer sb)
	{
		super.describe(sb);
		sb.append("groupId = ").append(groupId).append("\n");
		sb.append("groupName = ").append(groupName).append("\n");
		sb.append("groupActive = ").append(groupActive).append("\n");
		if (assets != null)
		{
			sb.append("Asset-List:").append("\n--------------\n");
			for (RankStatusAsset asset : assets)
			{
				asset.describe(sb);
			}
		}
	}

	@Override
	public MessageKind getType()
	{
		return ErrorType.LIST_ASSET_ITEMS;
	}

}
