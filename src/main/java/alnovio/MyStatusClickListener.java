/*
 * Opens the my-status view when the header's button is released; the header's parent must be a
 * PlayerScreen.
 */
package alnovio;

class MyStatusClickListener extends TapListener {
	final PlayerHeaderPanel header;

	MyStatusClickListener(PlayerHeaderPanel header) {
		this.header = header;
	}

	@Override
	public void onReleased() {
		((PlayerScreen) header.getParent()).openMyStatus();
	}
}
