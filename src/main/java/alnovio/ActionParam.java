package alnovio;

/**
 * A named parameter handed to the state manager (a table id to rejoin, saved login data): its
 * name and a boolean switch.
 */
public interface ActionParam {

	String getName();

	boolean getValue();
}
