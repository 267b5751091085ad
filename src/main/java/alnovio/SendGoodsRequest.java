/*
 * Request that sends one virtual good by id to a single player through SendGoods, typed
 * GOODS_DELIVERY; its security setting is inherited.
 */
package alnovio;

public class SendGoodsRequest extends BaseRequest {

	public SendGoodsRequest(int goodsId, String toPlayer) {
		addAttribute("GoodsId", goodsId);
		addAttribute("ToOnePlayer", toPlayer);
	}
	
	// **************************************************************************

	@Override
	public MessageKind getType() {
		return GameListType.GOODS_DELIVERY;
	}
	
	@Override
	public String getCommandName() {
		return TableCommand.SendGoods.toString();
	}
	
}
