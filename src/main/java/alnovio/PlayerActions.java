package alnovio;

/**
 * The touch area and chip effect over a player's seat: a tap goes to the tap listener, and
 * animateChips plays the chips-won animation, which drives the glow listener of the local seat.
 */
public class PlayerActions extends AnimatedGroup {

	public static final String CHIPS_ATLAS = "Player/ChipsWin/chips_win.atlas";

	private final Player player;
	private GlowAnimationListener glowListener;
	private boolean playing;

	public PlayerActions(Player player) {
		this.player = player;
		ActionParams params = new ActionParams(this);
		params.altText = CHIPS_ATLAS;
		params.alpha = 0.04f;
		params.order = DrawOrder.IN_FRONT;
		registerAnimation(params);
	}

	public void setTapListener(TapListener listener) {
		addListener(listener);
	}

	/** Told when the chips animation starts, at each frame (progress) and when it ends. */
	public void setGlowListener(GlowAnimationListener listener) {
		glowListener = listener;
	}

	/** Runs the step now if the actions are built, otherwise when they are. */
	public void queueAction(Executable step) {
		runOrQueue(step);
	}

	/** Plays the chips-won animation for the amount won from the source seat. */
	public void animateChips(long amount, int sourceSeat) {
		Logger.debug("PlayerActions", new Object[]{player.name + " wins " + amount + " from seat " + sourceSeat});
		playing = true;
		if (glowListener != null) {
			glowListener.onStart();
		}
		showAnimationWithReset(CHIPS_ATLAS, false);
	}

	/** Ends a running chips animation. */
	public void runPendingActions() {
		if (playing) {
			playing = false;
			stopAnimation(CHIPS_ATLAS);
			if (glowListener != null) {
				glowListener.onAnimationEnd();
			}
		}
	}

	@Override
	public boolean canStart() {
		addGlobalListener(new TextEventListener() {
			@Override
			public void onTap(String id) {
			}

			@Override
			public void onDrag(String id, float progress) {
				if (playing && glowListener != null) {
					glowListener.onUpdate(progress);
				}
			}

			@Override
			public void onRelease(String id) {
				runPendingActions();
			}
		});
		return true;
	}

	/** The touch area covers the seat it is put on (the player's chip). */
	@Override
	public void addActors() {
		if (getParent() != null) {
			setSize(getParent().getWidth(), getParent().getHeight());
		}
	}

	@Override
	public float getLeftInset() {
		return 0;
	}

	@Override
	public float getYOffset() {
		return 0;
	}
}
