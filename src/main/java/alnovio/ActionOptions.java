package alnovio;

/**
 * Options of a message hub, given by its owner.
 */
public interface ActionOptions {
	/** the owner's name, used in the hub's log */
	public String getActivityName();
}
