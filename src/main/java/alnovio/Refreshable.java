package alnovio;

/**
 * A stage element that redraws its data when table data arrives (GameProtocolManager walks the
 * stages and calls refresh on each one).
 */
public interface Refreshable {
	void refresh();
}
