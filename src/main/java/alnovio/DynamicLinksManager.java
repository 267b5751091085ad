package alnovio;

/**
 * The dynamic links of the menus (DynamicLink items the server sends) and the source of their
 * loading events. The splash listens for DYNAMIC_LINK_PROGRESS (its "ProgressDynamicLinks" step)
 * and DYNAMIC_LINKS_COMPLETE / DYNAMIC_LINKS_COMPLETE_WITH_FAILURES (the step is done); the menus
 * listen for completion to refresh their links.
 */
public class DynamicLinksManager {

	public static final DynamicLinksManager INSTANCE = new DynamicLinksManager();

	private final TypedListeners listeners = new TypedListeners();

	private DynamicLinksManager() {
	}

	public void addListener(DynamicLinkEvent type, EventListener listener) {
		listeners.add(type, listener);
	}

	public void removeListener(DynamicLinkEvent type, EventListener listener) {
		listeners.remove(type, listener);
	}

	/** Tells the listeners how many of the links are loaded so far. */
	public void notifyProgress(int completed, int total) {
		listeners.fire(DynamicLinkEvent.DYNAMIC_LINK_PROGRESS,
				new DynamicLinkMessage(DynamicLinkEvent.DYNAMIC_LINK_PROGRESS, completed, total));
	}

	/** Tells the listeners that one link failed to load. */
	public void notifyFailed() {
		listeners.fire(DynamicLinkEvent.DYNAMIC_LINK_FAILED, new DynamicLinkMessage(DynamicLinkEvent.DYNAMIC_LINK_FAILED));
	}

	/** Tells the listeners that loading is over, with or without failures. */
	public void notifyComplete(boolean withFailures) {
		DynamicLinkEvent type = withFailures ? DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE_WITH_FAILURES
				: DynamicLinkEvent.DYNAMIC_LINKS_COMPLETE;
		listeners.fire(type, new DynamicLinkMessage(type));
	}
}
