package alnovio;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A gift sent from one seat to another (GOODS_DELIVERY): the gift's image flies over the GAME
 * stage from the sender's seat to the recipient's, and on arrival (ChipTransferCallback) the gift
 * is put on the recipient's seat. TableSeatsController advances it every frame through update()
 * and drops it once the gift is shown.
 */
public class ChipTransferAnimation {

	/** Seconds the gift takes from seat to seat. */
	private static final float FLIGHT_TIME = 0.8f;

	private final GameScreenGroup stage;
	private final TweenManager manager = new TweenManager();

	public ChipTransferAnimation(GameScreenGroup stage) {
		this.stage = stage;
		Tween.registerAccessor(Actor.class, new ActorTweenAccessor());
	}

	/** Starts the flight of the message's gift from one seat's centre to the other's. */
	public void start(CardSeat from, CardSeat to, GoodsDelivery message) {
		SkinImage image = GiftImages.lookup(message.goodsCategoryId, message.goodsUrl);
		if (image == null || to == null) {
			finish();
			return;
		}
		image.setPosition(from.getX() + (from.getWidth() - image.getWidth()) / 2f,
				from.getY() + (from.getHeight() - image.getHeight()) / 2f);
		if (stage != null) {
			stage.addActor(image);
		}
		Tween.to(image, ActorTweenAccessor.POSITION, FLIGHT_TIME)
				.target(to.getX() + (to.getWidth() - image.getWidth()) / 2f,
						to.getY() + (to.getHeight() - image.getHeight()) / 2f)
				.setCallback(new ChipTransferCallback(this, image, message, to))
				.start(manager);
	}

	/** Advances the flight by the time of the last frame. */
	public void update() {
		manager.update(Gdx.graphics != null ? Gdx.graphics.getDeltaTime() : 1f / 60f);
	}

	/** Puts the gift on the player seated at the seat; the animation is then done. */
	public void showGoods(SkinImage image, CardSeat seat) {
		if (image != null && seat.getActor() != null && seat.getActor().getActor() != null) {
			seat.getActor().getActor().setGift(image);
		}
		finish();
	}

	private void finish() {
		TableManager manager = GameAudio.INSTANCE.getTournamentManager();
		if (manager instanceof TableSeatsController) {
			((TableSeatsController) manager).addPendingAnimation(this);
		}
	}
}
