/*
 * Opens the my-status view when the header's button is released; the header's parent must be a
 * LeagueMapScreen.
 */
package alnovio;

class MyStatusClickListener extends TapListener {
	final PlayerHeaderPanel header;

	MyStatusClickListener(PlayerHeaderPanel header) {
		this.header = header;
	}

	@Override
	public void onReleased() {
		((LeagueMapScreen) header.getParent()).openMyStatus();
	}
}
