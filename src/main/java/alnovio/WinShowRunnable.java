package alnovio;

/**
 * Last step scheduled by showWin; calls clearCurrent on the dialog.
 */
class WinShowRunnable implements Runnable {
	final WinDialog owner;

	WinShowRunnable(WinDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.clearCurrent();
	}
}
