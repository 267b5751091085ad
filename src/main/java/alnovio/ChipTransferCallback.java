package alnovio;

/**
 * Holds the seat and item. When called, it shows the item's goods on that seat.
 */
class ChipTransferCallback implements m {
	final GoodsAnimation seatAnimation;
	final SkinImage image;
	final GoodsDelivery goods;
	final CardSeat seat;

	ChipTransferCallback(GoodsAnimation seatAnimation, SkinImage image, GoodsDelivery goods, CardSeat seat) {
		this.seatAnimation = seatAnimation;
		this.image = image;
		this.goods = goods;
		this.seat = seat;
	}

	@Override
	public void a(int arg0, a<?> arg1) {
		image.a();
		seatAnimation.showGoods(GoodsImages.create(goods.category, goods.itemId), seat);
	}
}
