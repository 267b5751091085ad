package alnovio;

/**
 * Where the table's background art is: the picture TableLogoView lays under the table.
 */
public final class TableBackground {

	private static String path = "table/table_bg.png";

	private TableBackground() {
	}

	public static String getPath() {
		return path;
	}
}
