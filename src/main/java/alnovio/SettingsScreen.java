package alnovio;

/**
 * The two views of the settings fragment (SettingsMenuFragment): the settings menu (screen 18)
 * and the earn-coins view (screen 14), which hides the header bar and its shadow.
 */
public enum SettingsScreen {
	Settings,
	EarnGold
}
