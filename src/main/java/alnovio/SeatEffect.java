package alnovio;

import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

/**
 * An atlas animation played over a player's seat (the turn timer, the all-in effect). The
 * callback runs each time a run of the animation ends; setRepeat makes it loop, and stop takes it
 * off the seat.
 */
public abstract class SeatEffect extends AnimatedGroup {

	private final ActionParams params;
	private Executable callback;

	protected SeatEffect(String atlasPath, float frameDuration) {
		params = new ActionParams(this);
		params.altText = atlasPath;
		params.alpha = frameDuration;
		params.order = DrawOrder.IN_FRONT;
		registerAnimation(params);
	}

	@Override
	public boolean canStart() {
		addGlobalListener(new TextEventListener() {
			@Override
			public void onTap(String id) {
			}

			@Override
			public void onDrag(String id, float dragSpeed) {
			}

			@Override
			public void onRelease(String id) {
				if (callback != null) {
					callback.execute();
				}
			}
		});
		return true;
	}

	@Override
	public void addActors() {
	}

	@Override
	public float getLeftInset() {
		return 0;
	}

	@Override
	public float getYOffset() {
		return 0;
	}

	/** Runs when a run of the animation ends. */
	public void setCallback(Executable callback) {
		this.callback = callback;
	}

	/** Loops the animation from its next start, or plays it once. */
	public void setRepeat(boolean repeat) {
		params.repeatCount = repeat ? Integer.MAX_VALUE : 0;
		params.easing = repeat ? PlayMode.LOOP : PlayMode.NORMAL;
	}

	/** Ends the animation and takes the effect off its seat. */
	public void stop() {
		callback = null;
		removeAllAnimations();
		remove();
	}
}
