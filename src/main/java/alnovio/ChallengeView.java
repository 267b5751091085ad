package alnovio;

/**
 * Top-of-screen challenge host. It holds the top bar (ChallengeView2), a close button and a
 * countdown action button. barVisible, closing and closedByUser coordinate the show and hide
 * sequences.
 */
public class ChallengeView extends AnimatedGroup implements ChallengeHost {

	boolean	closedByUser;
	boolean	closing;
	CountdownWidget actionButton;
	
	@Override
	public boolean canStart() {
		return false;
	}

	@Override
	public void addActors() {
	}

	@Override
	public float getLeftInset() {
		return 0.0F;
	}

	@Override
	public float getYOffset() {
		return ScreenSize.height - topBar.p();
	}

	/**
	 * Starts true, so showChallenge2 does nothing until a hide has run at least once.
	 */
	boolean barVisible = true;
	private ChallengeInfo session;

	protected SkinWrapper atlas;
	private gj font;
	protected nu labelStyle;
	protected SkinImage closeButton;
	protected ImageButton2 topButton;
	protected ChallengeView2 topBar;
	
	public ChallengeView(ChallengeInfo session) {
		this.session = session;
		atlas = AssetManager.getInstance().getAtlas("Challenge/challenge.atlas");
		font = AssetManager.getInstance().getFont("Britannic_Bold.ttf", 29);
		labelStyle = new nu(font, fh.b);
		closeButton = new SkinImage(atlas, "close_bt");
		topButton = new ImageButton2(AssetManager.getInstance().getAtlas("topbar/top_bar.atlas"), "top_button_normal", "top_button_normal_press");
		topBar = new ChallengeView2(this.session, this);
		
		// topBar must exist before this, because the size, runPendingActions and initActionButton
		// all read it.
		c(topBar.o(), topBar.p());
		b(topBar);
		runPendingActions();
		initActionButton();
	}
	
	private void initActionButton() {
		actionButton = new CountdownWidget(atlas, topBar.timerStyle, session.timerValue);
		actionButton.b(1.0F, 1.0F, 1.0F, 0.0F);
		b(actionButton);
		// Horizontal position is topBar.m() plus 10% of actionButton.o(). Vertical is 98% of
		// ScreenSize.height less actionButton.p(); with a height of 720 that is 705.6 minus p().
		actionButton.a(topBar.m() + actionButton.o() * 0.1F, ScreenSize.height * 0.98F - actionButton.p());
		actionButton.a(new ActionClickListener(this));
	}
	
	// Fades the action button out and then hides it.
	final void showActionButton() {
		 actionButton.a(mp.a(mp.b(mp.a(0.1F)), mp.a(new ActionButtonHider(this))));
		 actionButton.reset();
	}
	
	protected void runPendingActions() {
		topBar.b(topButton);
		topButton.b(closeButton);
		topButton.a(topBar.m() + topButton.o() * 0.3F, topBar.p() * 0.95F - topButton.p());
		// Half the difference of the two o() values, e.g. 100 and 40 give 30; the same rule
		// applies to p() on the next line.
		float xInset = (topButton.o()) / 2 - (closeButton.o()) / 2;
		float yInset = (topButton.p()) / 2 - (closeButton.p()) / 2;
		closeButton.a(xInset, yInset);
		topButton.a(new CloseButtonListener2(this));
	}

	@Override
	public void showChallenge2(boolean forceShow, float delay, final ChallengeCallback2 callback) {
		// Returns without running the callback when there is no screen or header bar, so a caller
		// waiting on it is never notified.
		if (GameAudio.INSTANCE.getScreen() == null || GameAudio.INSTANCE.getScreen().getHeaderBar() == null)
			return;
		GameAudio.INSTANCE.getScreen().getHeaderBar().a(false);
		if (!barVisible) {
			showActionButton();
			Logger.debug("ChallengeLog", new Object[]{"showChallenge() called from showChallenge"});
			// Set before the slide starts, so a repeated call during the slide does nothing.
			// ShowCallbackRunnable sets it again at the end.
			barVisible = true;
			mu slide = mp.a(0.0F, p() - topBar.p(), 0.7F);
			topBar.a(mp.a(mp.c(delay), slide, mp.a(new ShowCallbackRunnable(this, callback))));
			// Clearing closing lets the close and action buttons react again.
			closing = false;
		}	
	}
	
	@Override
	public void setChallengeVisible(boolean show, boolean animate, float delay, float duration, boolean force, final ChallengeCallback2 callback) {
		Logger.debug("ChallengeLog", new Object[]{"hideChallenge() called"});
		// Parsed as (topBar present and not completed) or force, so a completed bar is only hidden
		// when force is true.
		if (topBar != null && topBar.isCompleted() != true || force == true) {
			Logger.debug("ChallengeLog", new Object[]{"hideChallenge mBarVisibility " + barVisible + " forceHide: " + animate});
			if (barVisible) {
				Logger.debug("ChallengeLog", new Object[]{"setting visibility to false"});
				// Cleared before the slide, so a second call takes the else branch and completes
				// at once.
				barVisible = false;
				mu slide = mp.a(0.0F, p(), duration);
				// show becomes HideBarRunnable.animate, which decides whether the action button is
				// reloaded with the remaining timer.
				mv slideAlways = mp.b(mp.a(new HideBarRunnable(this, show)), slide);
				topBar.a(mp.a(mp.c(delay), slideAlways, mp.a(new HideFinishedRunnable(this, callback))));
			}
			else {
				Logger.debug("ChallengeLog", new Object[]{"hideChallenge() ELSE"});
				// Bar already hidden: the callback, if any, runs immediately with no animation.
				if (callback != null)
					callback.onComplete();
			}
		}
	}
	
	@Override
	public void onVisibilityChanged(boolean visible) {
		topBar.setBarVisible(visible);
	}

	@Override
	public void refresh() {
		topBar.refreshBar();
		actionButton.reset();
		topBar.resetBarStyle();
	}

	@Override
	public int getStatus() {
		return topBar.session.target;
	}
	
	@Override
	public void updateData(ChallengeInfo info) {
		topBar.updateSession(info);
	}
	
	public ChallengeInfo getSession() {
		return topBar.session;
	}

	/**
	 * Returns whether the last close came from the close button. ActionClickListener clears it on
	 * reopen.
	 */
	public boolean createListener() {
		return closedByUser;
	}
	
	public void setClosedByUser(boolean closedByUser) {
		this.closedByUser = closedByUser;
	}
}
