package alnovio;

import com.badlogic.gdx.math.Vector2;

/**
 * One winner's share of a pot: who gets it, how much, and where on the table the pot's chips fly
 * to.
 */
public class Payout {

	/** The winner's player key. */
	public String name;
	/** The amount won. */
	public long amount;
	/** The winner's seat view, or null once the winner has left. */
	public PokerTable player;
	/** Table point the chips move to. */
	public Vector2 position = new Vector2();
	/** The winner's seat index. */
	public int seat;
	/** The key of the winner's seat view. */
	public String id;
}
