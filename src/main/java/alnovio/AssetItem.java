/*
 * Reads an asset's id from config on top of the base asset fields, and appends it after the base
 * fields when dumped as text.
 */
package alnovio;

public class AssetItem extends BaseAsset {
	
	
	/** The asset id. */
	public int           assetId;
	
	
	
	
	public AssetItem(ConfigReader reader, String prefix) throws ConfigException{
		super(reader, prefix);
		// Optional key; the id is -1 when absent.
		assetId = reader.readInt(prefix + "AssetId", false, -1);
		
	}
	/** {@inheritDoc} */
	@Override
	public void appendTo(StringBuffer buf) {
		super.appendTo(buf);
		buf.append("assetId = " + this.assetId);
		buf.append("\n");
		buf.append("----\n");
		
	}
	
	
	
	

}
