/*
 * Reads a goods delivery, made of the sending seat, the goods URL, the receiving seats and an
 * optional goods category id, and logs them.
 */
package alnovio;

public class GoodsDelivery extends BaseMessage {
	public PlayerAtSeat from;
	public String goodsUrl;
	public PlayerAtSeat[] toPlayers; 
	public int goodsCategoryId;

	public GoodsDelivery(ConfigReader reader, String root) throws ConfigException {
		// The sender is parsed with a null message kind, like every seat embedded in these
		// messages.
		this.from = new PlayerAtSeat(reader, root + "From.", null);
		this.goodsUrl = reader.getString(root + "GoodsUrl", true);
		
		String toPlayersRoot = root+"ToPlayers";
		// The receiver count is required. Recipients are read from ToPlayers0., ToPlayers1. and so
		// on, so a count of 3 reads three sub-roots.
		int count = reader.getInt(toPlayersRoot + ".~Count", true);
		this.toPlayers = new PlayerAtSeat[count];
		for (int i=0; i<this.toPlayers.length; i++) {
			this.toPlayers[i] = new PlayerAtSeat(reader, toPlayersRoot + i + ".", null);
		}
		// -1 when GoodsCategoryId is absent.
		this.goodsCategoryId = reader.getInt(root + "GoodsCategoryId", false, -1);
	}	
	
	@Override
	public MessageKind getKind() {
		return GameListType.GOODS_DELIVERY;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("from = " + this.from);
		buffer.append("\n");
		if(this.from != null) {
			this.from.appendTo(buffer);
		}
		buffer.append("goodsUrl = " + this.goodsUrl);
		buffer.append("\n");
		appendArray(buffer, "toPlayers", this.toPlayers);
		buffer.append("goodsCategoryId = " + this.goodsCategoryId);
		buffer.append("\n");
		buffer.append("----\n");
	}
}
