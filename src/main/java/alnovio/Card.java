package alnovio;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * One playing card: a back image and a face image from "Cards/cards.atlas". The id is
 * suit * 13 + rank (0-51); an id below 0 is a card dealt face down, which has no face. The layer
 * sets the scale (see getLayerScale).
 */
public class Card extends PlainGroup {

	public static final String ATLAS = "Cards/cards.atlas";

	private final int id;
	private SkinImage back;
	private SkinImage face;
	private boolean faceUp;
	private float cardScale;
	/** The layer's scale, which animateScale goes back to when given a negative scale. */
	private final float layerScale;

	public Card(int id, CardLayer layer) {
		this.id = id;
		this.cardScale = layerScale = getLayerScale(layer);
		SkinWrapper skin = AssetManager.getInstance().getSkin(ATLAS);
		back = new SkinImage(skin, "card_back");
		if (id >= 0) {
			face = new SkinImage(skin, "card_" + id);
		}
		// The current player's own cards (MAIN) show their face from the start.
		faceUp = layer == CardLayer.MAIN && face != null;
		applyScale();
	}

	/** The current player's cards are full size, the board a little smaller, others' smaller still. */
	public static float getLayerScale(CardLayer layer) {
		switch (layer) {
		case SECONDARY:
			return 0.6f;
		case COMMUNITY:
			return 0.85f;
		case MAIN:
		default:
			return 1f;
		}
	}

	@Override
	public void addActors() {
		addActor(faceUp && face != null ? face : back);
	}

	public int getId() {
		return id;
	}

	public int getCardId() {
		return id;
	}

	/** The face image, or the back for a face-down card: the actor shown once the card is revealed. */
	public Actor getSlotIndex() {
		return face != null ? face : back;
	}

	public TextureRegion getCardFrame() {
		SkinImage shown = faceUp && face != null ? face : back;
		return shown.getDrawable() instanceof com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
				? ((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) shown.getDrawable()).getRegion()
				: null;
	}

	public float getNaturalWidth() {
		return back.getWidth();
	}

	public float getCardWidth() {
		return back.getWidth() * cardScale;
	}

	public float getCardHeight() {
		return back.getHeight() * cardScale;
	}

	@Override
	public float getWidth() {
		return getCardWidth();
	}

	@Override
	public float getHeight() {
		return getCardHeight();
	}

	public void setCardScale(float scale) {
		cardScale = scale;
		applyScale();
	}

	private void applyScale() {
		back.setScale(cardScale);
		if (face != null) {
			face.setScale(cardScale);
		}
	}

	/** Scales the card to the given scale (its layer's when negative) over the given time. */
	public void animateScale(float duration, float scale) {
		final float from = cardScale;
		final float to = scale < 0 ? layerScale : scale;
		addAction(new TemporalAction(duration) {
			@Override
			protected void update(float percent) {
				setCardScale(from + (to - from) * percent);
			}
		});
	}

	public boolean isFaceUp() {
		return faceUp;
	}

	public boolean isActive() {
		return getActions().size > 0;
	}

	public void setFaceUp(boolean faceUp) {
		if (faceUp) {
			reveal();
		} else {
			showBack();
		}
	}

	public void setCardVisible(boolean visible) {
		setVisible(visible);
	}

	/** Shows the back. */
	public void showBack() {
		faceUp = false;
		if (face != null) {
			removeActor(face);
		}
		if (back.getParent() != this) {
			addActor(back);
		}
	}

	/** Shows the face, or keeps the back for a face-down card. */
	public void reveal() {
		setColor(1, 1, 1, 1);
		if (face == null) {
			showBack();
			return;
		}
		faceUp = true;
		removeActor(back);
		if (face.getParent() != this) {
			addActor(face);
		}
	}

	/** The flip animation reached its half: the face replaces the back. */
	public void flipToFront() {
		reveal();
	}

	/** Runs the step now if the card is ready, otherwise when it is. */
	public void play(Executable step) {
		runOrQueue(step);
	}

	/** Drops the card's actions and removes it from its parent. */
	public void release() {
		clearActions();
		remove();
	}

	/** Starts the action on this card, next to any it is already running. */
	public void startAction(com.badlogic.gdx.scenes.scene2d.Action action) {
		addAction(action);
	}
}
