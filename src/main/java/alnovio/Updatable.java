package alnovio;

/**
 * A table view that rebuilds its art or font once the resource version has moved on.
 */
public interface Updatable {

	void onUpdate();
}
