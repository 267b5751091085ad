package alnovio;

/**
 * What the table's action panel offers: the bet options of the local player's turn (NORMAL) or
 * the pre-check choices shown before it (PRECHECK).
 */
public enum PanelMode {
	PANEL_MODE_NORMAL,
	PANEL_MODE_PRECHECK
}
