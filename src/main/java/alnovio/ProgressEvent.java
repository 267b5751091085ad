package alnovio;

/**
 * Events of the startup progress tracker: all steps done, or the milestone percentage reached.
 */
public enum ProgressEvent {
	COMPLETED,
	MILESTONE
}
