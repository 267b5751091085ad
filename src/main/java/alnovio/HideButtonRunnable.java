package alnovio;

/**
 * Runs at the end of HideBarRunnable's button sequence; calls setVisible(true), the counterpart of
 * ActionButtonHider's setVisible(false).
 */
class HideButtonRunnable implements Runnable {
	final HideBarRunnable parent;

	HideButtonRunnable(HideBarRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		this.parent.owner.actionButton.setVisible(true);
	}
}
