/*
 * Drives the open animation: on release the status panel shows its info and the open animation is
 * reset so it can run again; drag and tap are ignored.
 */
package alnovio;

class LeagueStatusOpenListener implements TextEventListener {
	final LeagueMapStatusPanel panel;

	LeagueStatusOpenListener(LeagueMapStatusPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onDrag(String p, float progress) { }

	@Override
	public void onTap(String p) { }

	@Override
	public void onRelease(String p) {
		panel.showInfo();
		panel.resetAnimation("LeagueMap/Animations/StatusInfo/statusInfoOpen.atlas");
	}
}
