/*
 * Moves one seat along the circle from its next index to its display index, then into its final
 * seat spot. The constructor builds a path tween with one waypoint per degree between the two
 * angles. run, reached when the seat's first move ends, starts the tween on the animator's
 * manager. The tween's callback calls moveChipToPot, which scales the seat back to full size,
 * moves it to CardSeat's seat position, starts the seat fade and finally runs SeatFinishRunnable.
 */
package alnovio;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenPaths;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

class SeatChipTween implements Runnable {
	/**
	 * Built and given its waypoints in the constructor; started only in run.
	 */
	private Tween tween;
	final SeatAnimator animator;
	CardSeat seat;
	/**
	 * startSeat is the seat index at construction; endSeat is the display index, which gives both
	 * the target angle and the final spot.
	 */
	private int startSeat;
	private int endSeat;

	public SeatChipTween(SeatAnimator seatAnimator, CardSeat seat) {
		animator = seatAnimator;
		this.seat = seat;
		startSeat = seat.getSeatIndex();
		endSeat = seat.getDisplayIndex();
		// setUpTween must come first, because animateSeatPath adds waypoints to the tween it
		// creates.
		setUpTween();
		animateSeatPath();
	}

	private void setUpTween() {
		// Ends at the display index's circle point after about 0.8 s; catmullRom curves through
		// the waypoints and easeOutQuint slows the finish.
		tween = Tween.to(seat, 1, 0.8000001F);
		Vector2 position = animator.getSeatPosition(SeatAnimator.seatAngle(endSeat), seat);
		tween.target(position.x, position.y);
		tween.ease(TweenEquations.easeOutQuint);
		tween.path(TweenPaths.catmullRom);
		tween.setCallback(new ChipTweenDoneCallback(this));
	}

	@Override
	public void run() {
		tween.start(animator.animationManager);
	}

	final void moveChipToPot() {
		// Final 0.5 s step: the seat scales back to 1 and moves to CardSeat's seat position for
		// endSeat, both with exp10Out.
		ParallelAction finalAnim = Actions.parallel(
				Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.exp10Out),
				Actions.moveTo(CardSeat.getSeatX(endSeat, seat.getWidth()), CardSeat.getSeatY(endSeat, seat.getHeight()), 0.5F, Interpolation.exp10Out));
		// The fade starts together with the final move, not after it.
		startSeatFade();
		seat.addAction(Actions.sequence(finalAnim, doneAction()));
	}

	private RunnableAction doneAction() {
		return Actions.run(new SeatFinishRunnable(this));
	}

	private void startSeatFade() {
		seat.startFade();
	}

	/** Calculate the seats path, and subsequently the tweens path */
	private void animateSeatPath() {
		// Starts from the angle of the seat's next index, where placeSeat left it.
		int originAngle = SeatAnimator.seatAngle((startSeat + 1) % 5);
		int destinationAngle = SeatAnimator.seatAngle(endSeat);
		animateSeats(originAngle, destinationAngle);
	}

	private void animateSeats(int originAngle, int destAngle) {
		// When the origin angle is not below the destination, the path runs up to 359 and wraps
		// from 0 to one degree short of the destination: 342 to 54 gives 18 + 54 = 72 waypoints.
		// Otherwise it runs straight, so 126 to 270 gives 144; equal angles give a full circle of
		// 360.
		if (originAngle >= destAngle) {
			for (int i = originAngle; i < 360; i++) {
				Vector2 location = animator.getSeatPosition(i, seat);
				tween.waypoint(location.x, location.y);
			}
			for (int j = 0; j < destAngle; j++) {
				Vector2 location = animator.getSeatPosition(j, seat);
				tween.waypoint(location.x, location.y);
			}
		} else {
			for (int i = originAngle; i < destAngle; i++) {
				Vector2 location = animator.getSeatPosition(i, seat);
				tween.waypoint(location.x, location.y);
			}
		}
	}
}
