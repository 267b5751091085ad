package alnovio;

/**
 * What a message hub keeps while it is paused or has no listener.
 */
public enum StickyPolicy {
	/** every message is queued and delivered on resume, in order */
	KEEP_ALL,
	/** only the latest message of each type is kept */
	KEEP_STICKY_ONLY,
	/** messages arriving while paused are dropped */
	DROP
}
