package alnovio;

/** The all-in effect drawn over a player's seat when the player goes all in. */
public class AllInEffect extends SeatEffect {

	public static final String ATLAS = "Player/AllInEffect/all_in_effect.atlas";

	public AllInEffect() {
		super(ATLAS, 0.04f);
	}
}
