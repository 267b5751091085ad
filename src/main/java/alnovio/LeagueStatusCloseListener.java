/*
 * Handles the close animation: its tap hides the panel's info at once, and its release only resets
 * the close animation so it can play again.
 */
package alnovio;

class LeagueStatusCloseListener implements TextEventListener {
	final LeagueMapStatusPanel panel;

	LeagueStatusCloseListener(LeagueMapStatusPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onDrag(String p, float progress) { }

	@Override
	public void onTap(String p) { panel.hideInfo(); }

	@Override
	public void onRelease(String p) {
		panel.resetAnimation("LeagueMap/Animations/StatusInfo/statusInfoClose.atlas");
	}
}
