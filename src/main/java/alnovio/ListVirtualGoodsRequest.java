/*
 * List request with only the implicit constructor, typed and named by LIST_VIRTUAL_GOODS; its
 * security setting is inherited.
 */
package alnovio;

public class ListVirtualGoodsRequest extends ListRequest {

	// **************************************************************************
	
	@Override
	protected String getListName() {
		return GameListType.LIST_VIRTUAL_GOODS.getCommandName();
	}

	@Override
	public MessageKind getType() {
		return GameListType.LIST_VIRTUAL_GOODS;
	}
	
}
