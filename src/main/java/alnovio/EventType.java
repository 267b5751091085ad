package alnovio;

/**
 * Types of plain UI events: the back press and the end of a batch of downloads.
 */
public enum EventType {
	BACK,
	COMPLETE,
	COMPLETE_WITH_FAILURE
}
