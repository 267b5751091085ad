/*
 * Adds an asset id to the simple base asset data, -1 when absent, and appends it to the base
 * toString.
 */
package alnovio;

public class AssetData extends AssetDataBaseSimple
{
	public int assetId;

	public AssetData(ConfigReader reader, String prefix) throws ConfigException
	{
		super(reader, prefix);

		assetId = reader.getInt(prefix + "AssetId", false, -1);
	}

	@Override
	public String toString()
	{
		return super.toString() + ", assetId=" + assetId;
	}

}
