package alnovio;

/**
 * A request about an asset group (the server answers with LIST_ASSET_ITEMS, an AssetGroup). The
 * constructor's values are sent as attributes of the same names; subclasses add their own and
 * answer the three flags (sticky, removal allowed, update allowed).
 */
public abstract class AssetGroupBase extends BaseRequest {

	public AssetGroupBase(int tag, int version, int owner, int num, String currency, int guid, boolean visible) {
		addAttribute("Tag", tag);
		addAttribute("Version", version);
		addAttribute("Owner", owner);
		addAttribute("Num", num);
		addAttribute("Currency", currency);
		addAttribute("Guid", guid);
		addAttribute("Visible", visible);
	}

	@Override
	public String getCommandName() {
		return ErrorType.LIST_ASSET_ITEMS.getKey();
	}

	@Override
	public MessageKind getType() {
		return ErrorType.LIST_ASSET_ITEMS;
	}

	public abstract boolean isSticky();

	public abstract boolean allowsRemoval();

	public abstract boolean allowsUpdate();
}
