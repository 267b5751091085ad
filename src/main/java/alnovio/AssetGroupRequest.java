/*
 * Asset group message built as a request: the base group fields plus an AssetGroup flag of 1 and,
 * when given, an asset id.
 */
package alnovio;

public class AssetGroupRequest extends AssetGroupBase {

	public AssetGroupRequest(int tag, int version, int owner, int num, String currency, int guid, boolean visible, int assetId) {
		super(tag, version, owner, num, currency, guid, visible);
		addAttribute("AssetGroup", 1);
		// A negative assetId leaves out the AssetId attribute.
		if (assetId >= 0) {
			addAttribute("AssetId", assetId);
		}
	}

	/**
	 * The request cannot stick, be removed or be updated.
	 */
	@Override
	public boolean isSticky()		{ return false; }

	@Override
	public boolean allowsRemoval()	{ return false; }

	@Override
	public boolean allowsUpdate()	{ return false; }
}
