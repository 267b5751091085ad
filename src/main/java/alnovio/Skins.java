package alnovio;

/**
 * Stretch borders of the table skins' nine-patch regions.
 */
public final class Skins {

	/** The narrow chip background behind a pot's amount: 12 pixels kept at each side. */
	public static NinePatchSplits variant = new NinePatchSplits(12, 12, 12, 12);

	private Skins() {
	}
}
