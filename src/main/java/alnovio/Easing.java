package alnovio;

import com.badlogic.gdx.math.Interpolation;

/** The easing curves of the hole-card animations. */
public final class Easing {

	/** The flip of the local hand's cards and the short move that goes with it. */
	public static final Interpolation flipCurve = Interpolation.sine;

	/** The cards leaving the seat when the hand is shown: fast start, slow landing. */
	public static final Interpolation revealCurve = Interpolation.pow2Out;

	private Easing() {
	}
}
