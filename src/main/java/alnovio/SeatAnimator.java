/*
 * Flies the seats onto the table. seatPlayers hides the table panels and every seat, then shrinks
 * each seat and moves it to the circle point of its next index. When that move ends, a
 * SeatChipTween carries the seat along the circle to its display index and then into its final
 * place. Tweens advance only when update() is called, by the frame's delta time.
 * SeatFinishRunnable counts finished seats in seatIndex and calls showSeats after five, which
 * restores the panels, refreshes the seats and reports "seatingAnimationKey".
 */
package alnovio;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

public class SeatAnimator {

	/**
	 * Static, so the screen size must be set before this class first loads. The radius is 15% of
	 * ScreenSize.size.
	 */
	private static final Vector2 centerPoint = new Vector2(ScreenSize.width * 0.5F, ScreenSize.height * 0.5F);
	private static final float seatRadius = ScreenSize.size * 0.15F;

	/**
	 * Count of seats that have finished; reset to 0 by seatPlayers and again when it reaches 5.
	 */
	int seatIndex = 0;
	/**
	 * Shared by every SeatChipTween created by this animator; update() drives it.
	 */
	TweenManager animationManager;

	public SeatAnimator() {
		// Lets Tween.to move any Actor. SeatChipTween adds one waypoint per degree of arc, up to
		// 360, so the waypoint limit is raised well above that.
		Tween.registerAccessor(Actor.class, new ActorTweenAccessor());
		Tween.setWaypointsLimit(1800);
		animationManager = new TweenManager();
	}

	public void update() {
		// Skips the update while no tween is running.
		if (animationManager.size() > 0) {
			animationManager.update(Gdx.graphics.getDeltaTime());
		}
	}

	/** Fly the players onto the table, using Tween */
	public void seatPlayers(CardSeat[] seats) {
		seatIndex = 0;
		hideSeats();
		for (int i = 0; i < seats.length; i++) {
			// Every seat is prepared and hidden before its move is queued.
			seats[i].prepareSeating();
			seats[i].hidePlayer();
			placeSeat(seats[i]);
		}
	}

	/** Hides the table elements while the seats are animated */
	private void hideSeats() {
		GameAudio.INSTANCE.getTopPanel().hide();
		GameAudio.INSTANCE.getControls().hide();
		GameAudio.INSTANCE.getTournamentManager().getView().hide();
		((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).setSeatsVisible(false);
		GameAudio.INSTANCE.getPlayerManager().hideAll();
	}

	final void showSeats() {
		GameAudio.INSTANCE.getTopPanel().show();
		GameAudio.INSTANCE.getControls().show();
		TableSeatsController tableSeats = ((TableSeatsController) GameAudio.INSTANCE.getTournamentManager());
		tableSeats.setSeatsVisible(true);
		tableSeats.refresh();
		GameAudio.INSTANCE.getHoldemGameManager().handleEvent("seatingAnimationKey");
	}

	/** Move the seat to its next spot on the circle around the center */
	private void placeSeat(CardSeat seat) {
		// Origin at the centre, so the scale shrinks the seat about its middle.
		seat.setOrigin(seat.getWidth() / 2, seat.getHeight() / 2);
		ScaleToAction scaleSeat = seatScale(seat);
		Vector2 location = nextSeatPosition(seat);
		// Scale and move share 0.5 s and exp10In and run in parallel; only then does the
		// SeatChipTween run and start its tween.
		MoveToAction nextSeat = Actions.moveTo(location.x, location.y, 0.5F, Interpolation.exp10In);
		RunnableAction callback = Actions.run(new SeatChipTween(this, seat));
		seat.addAction(Actions.sequence(Actions.parallel(scaleSeat, nextSeat), callback));
	}

	private ScaleToAction seatScale(CardSeat seat) {
		// The seat with display index 2 shrinks to 0.33 and the others shrink to 0.37.
		return seat.getDisplayIndex() == 2 ? Actions.scaleTo(0.33F, 0.33F, 0.5F, Interpolation.exp10In) :
				Actions.scaleTo(0.37F, 0.37F, 0.5F, Interpolation.exp10In);
	}

	private Vector2 nextSeatPosition(CardSeat seat) {
		// The index wraps after 4, so seat 4 goes to index 0's angle of 126.
		return getSeatPosition(seatAngle((seat.getSeatIndex() + 1) % 5), seat);
	}

	/**
	 * Maps an angle to the seat's bottom-left corner on a circle of seatRadius around the screen
	 * centre. The input is turned into 180 − angle, kept within 0–360 by using 540 below 360, so
	 * rising input angles move clockwise; input 270 gives 270 degrees, i.e. cos 0 and sin −1, one
	 * radius below the centre with y up, as in scene2d. Half the seat's size is then subtracted so
	 * its centre lands on the point.
	 */
	public Vector2 getSeatPosition(int angle, CardSeat seat) {
		if (angle < 180) {
			angle = 180 - angle;
		} else {
			angle = 540 - angle;
		}
		float fix_x = seat.getWidth() / 2;
		float fix_y = seat.getHeight() / 2;
		double d_x = seatRadius * Math.cos((double) angle * (Math.PI / 180.0d));
		double d_y = seatRadius * Math.sin((double) angle * (Math.PI / 180.0d));
		float new_x = (float) (d_x + centerPoint.x);
		float new_y = (float) (d_y + centerPoint.y);
		return new Vector2(new_x - fix_x, new_y - fix_y);
	}

	/**
	 * Indices 0 to 4 map to angles 72 degrees apart (126, 198, 270, 342, 54), and any other index
	 * returns −1.
	 */
	static int seatAngle(int seatIndex) {
		int angle = -1;
		switch (seatIndex) {
		case 0:
			angle = 126;
			break;
		case 1:
			angle = 198;
			break;
		case 2:
			angle = 270;
			break;
		case 3:
			angle = 342;
			break;
		case 4:
			angle = 54;
			break;
		}
		return angle;
	}

}
