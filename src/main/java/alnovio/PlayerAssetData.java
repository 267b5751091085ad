/*
 * Adds an asset id to the base asset data, read under the prefix with -1 when absent, and appends
 * it to the base toString.
 */
package alnovio;

public class PlayerAssetData extends AssetDataBase
{
	public int assetId;

	public PlayerAssetData(ConfigReader reader, String prefix, MessageKind messageId) throws ConfigException
	{
		super(reader, prefix, messageId);

		assetId = reader.getInt(prefix + "AssetId", false, -1);
	}

	@Override
	public String toString()
	{
		return super.toString() + ", assetId=" + assetId;
	}

}
