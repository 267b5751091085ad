package alnovio;

/**
 * Texts and values of a two-part progress display (primary and secondary), with an optional tag.
 */
public class ProgressConfig {

	public ProgressConfig(String primaryText, String secondaryText, int primaryValue, int secondaryValue, Object tag) {
	}
}
