package alnovio;

/**
 * Texts and values of a two-part progress display (primary and secondary), with an optional tag.
 */
public class ProgressConfig {

	public final String primaryText;
	public final String secondaryText;
	public final int primaryValue;
	public final int secondaryValue;
	public final Object tag;

	public ProgressConfig(String primaryText, String secondaryText, int primaryValue, int secondaryValue, Object tag) {
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
		this.primaryValue = primaryValue;
		this.secondaryValue = secondaryValue;
		this.tag = tag;
	}
}
