package alnovio;

/** The turn timer drawn around a player's avatar while the player is to act. */
public class CountdownTimer extends SeatEffect {

	public static final String ATLAS = "Player/Timer/timer_anim.atlas";

	public CountdownTimer() {
		super(ATLAS, 0.04f);
	}
}
