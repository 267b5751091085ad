package alnovio;

/**
 * Step of the hide sequence. It restores the header bar; when animate is set it loads the
 * countdown with the top bar's remaining time before the button sequence starts.
 */
class HideBarRunnable implements Runnable {
	final ChallengeView owner;
	final boolean animate;

	HideBarRunnable(ChallengeView owner, boolean animate) {
		this.owner = owner;
		this.animate = animate;
	}

	@Override
	public void run() {
		this.owner.barVisible = false;
		GameAudio.INSTANCE.getScreen().getHeaderBar().a(true);
		if (animate) {
			this.owner.actionButton.setTimer(
					this.owner.topBar.session.timerValue,
					this.owner.topBar.timerStyle,
					this.owner.topBar.getTimer().remaining);
			Logger.debug("ChallengeLog",
					new Object[] { "visibility false from SECOND IF" });
			this.owner.actionButton.a(mp.a(mp.b(mp.b(0.1F)), mp.a(new HideButtonRunnable(this))));
		}
	}
}
