package alnovio;

/**
 * Base of the app's static helpers (AppUtil): values they share.
 */
public class BaseUtil {

	/** Characters a name typed by the user may not contain (checked by TextViewUtils). */
	public static final String RESERVED_CHARS = "\\/:*?\"<>|#%&{}~";

	protected BaseUtil() {
	}
}
