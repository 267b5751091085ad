package alnovio;

/**
 * The client build settings the server sends (read by the data factory's readTable): the minimum
 * and latest client versions, whether an update is forced, and the purchase timeout.
 * purchaseTimeout is process-wide: Integer.MAX_VALUE (the default) means no timeout, so the
 * payment screen lets the user choose among methods and options; a finite timeout (seconds)
 * makes it auto-select and go back on failure.
 */
public abstract class BuildConfig extends BaseMessage {

	public static final int NO_TIMEOUT = Integer.MAX_VALUE;

	/** Seconds a purchase may take; Integer.MAX_VALUE when there is no limit. */
	public static int purchaseTimeout = NO_TIMEOUT;

	public int minVersion;
	public int latestVersion;
	public boolean forceUpdate;
}
