package alnovio;

/**
 * Events of the dynamic links loader: progress, one link failed, all done (with or without failures).
 */
public enum DynamicLinkEvent {
	DYNAMIC_LINK_PROGRESS,
	DYNAMIC_LINK_FAILED,
	DYNAMIC_LINKS_COMPLETE,
	DYNAMIC_LINKS_COMPLETE_WITH_FAILURES
}
