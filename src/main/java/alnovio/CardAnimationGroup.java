package alnovio;

/**
 * The frame animation of a flipping card ("Cards/flip_animation.atlas") that CardFlipPanel shows
 * behind its card. It is sized from the atlas frames; the panel listens to it for tap, drag and
 * release.
 */
public class CardAnimationGroup extends PlainGroup {

	public static final String FLIP_ATLAS = "Cards/flip_animation.atlas";

	public CardAnimationGroup() {
		addAnimation(AssetManager.FRAME_DURATION, FLIP_ATLAS, DrawOrder.BEHIND);
	}

	@Override
	public float getWidth() {
		return AssetManager.getRegionSize(FLIP_ATLAS).width;
	}

	@Override
	public float getHeight() {
		return AssetManager.getRegionSize(FLIP_ATLAS).height;
	}
}
