/*
 * Tween callback that ends a transfer tween: it removes the moving image and has the seat
 * animation show the goods image, looked up by the delivery's category id and URL, at the stored
 * seat.
 */
package alnovio;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ChipTransferCallback implements TweenCallback {
	final ChipTransferAnimation seatAnimation;
	final SkinImage image;
	final GoodsDelivery goods;
	final CardSeat seat;

	ChipTransferCallback(ChipTransferAnimation seatAnimation, SkinImage image, GoodsDelivery goods, CardSeat seat) {
		this.seatAnimation = seatAnimation;
		this.image = image;
		this.goods = goods;
		this.seat = seat;
	}

	@Override
	public void onEvent(int arg0, BaseTween<?> arg1) {
		image.remove();
		seatAnimation.showGoods(GiftImages.lookup(goods.goodsCategoryId, goods.goodsUrl), seat);
	}
}
