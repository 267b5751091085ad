package alnovio;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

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
		if (GameAudio.INSTANCE.getScreen().getHeaderBar() != null) {
			GameAudio.INSTANCE.getScreen().getHeaderBar().setVisible(true);
		}
		if (animate) {
			this.owner.actionButton.update(
					this.owner.topBar.session.locked,
					this.owner.topBar.timeLeftMillis,
					this.owner.topBar.getTimerRemaining());
			Logger.debug("ChallengeLog",
					new Object[] { "visibility false from SECOND IF" });
			this.owner.actionButton.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1F)), Actions.run(new HideButtonRunnable(this))));
		}
	}
}
