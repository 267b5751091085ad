package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * Top-of-screen challenge host. It holds the top bar (ChallengeBar), a close button and a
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
		return ScreenSize.height - topBar.getHeight();
	}

	/**
	 * Starts true, so showChallenge2 does nothing until a hide has run at least once.
	 */
	boolean barVisible = true;
	private ChallengeInfo session;

	protected SkinWrapper atlas;
	private BitmapFont font;
	protected LabelStyle labelStyle;
	protected SkinImage closeButton;
	protected SkinImageButton topButton;
	protected ChallengeBar topBar;
	
	public ChallengeView(ChallengeInfo session) {
		this.session = session;
		atlas = AssetManager.getInstance().getSkin("Challenge/challenge.atlas");
		font = AssetManager.getInstance().getFont("Britannic_Bold.ttf", 29);
		labelStyle = new LabelStyle(font, Color.WHITE);
		closeButton = new SkinImage(atlas, "close_bt");
		topButton = new SkinImageButton(AssetManager.getInstance().getSkin("topbar/top_bar.atlas"), "top_button_normal", "top_button_normal_press");
		topBar = new ChallengeBar(this.session, this);
		
		// topBar must exist before this, because the size, runPendingActions and initActionButton
		// all read it.
		setSize(topBar.getWidth(), topBar.getHeight());
		addActor(topBar);
		runPendingActions();
		initActionButton();
	}
	
	private void initActionButton() {
		actionButton = new CountdownWidget(atlas, topBar.timeLeftMillis, session.locked);
		actionButton.setColor(1.0F, 1.0F, 1.0F, 0.0F);
		addActor(actionButton);
		// Horizontal position is topBar's x plus 10% of the button width. Vertical is 98% of
		// ScreenSize.height less the button height; with a height of 720 that is 705.6 minus it.
		actionButton.setPosition(topBar.getX() + actionButton.getWidth() * 0.1F, ScreenSize.height * 0.98F - actionButton.getHeight());
		actionButton.addListener(new ActionClickListener(this));
	}
	
	// Fades the action button out and then hides it.
	final void showActionButton() {
		 actionButton.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.1F)), Actions.run(new ActionButtonHider(this))));
		 actionButton.resetTicks();
	}
	
	protected void runPendingActions() {
		topBar.addActor(topButton);
		topButton.addActor(closeButton);
		topButton.setPosition(topBar.getX() + topButton.getWidth() * 0.3F, topBar.getHeight() * 0.95F - topButton.getHeight());
		// Half the difference of the two widths, e.g. 100 and 40 give 30; the same rule applies
		// to the heights on the next line.
		float xInset = (topButton.getWidth()) / 2 - (closeButton.getWidth()) / 2;
		float yInset = (topButton.getHeight()) / 2 - (closeButton.getHeight()) / 2;
		closeButton.setPosition(xInset, yInset);
		topButton.addListener(new ChallengeCloseListener(this));
	}

	@Override
	public void showChallenge2(boolean forceShow, float delay, final ChallengeStepCallback callback) {
		// Returns without running the callback when there is no screen or header bar, so a caller
		// waiting on it is never notified.
		if (GameAudio.INSTANCE.getScreen() == null || GameAudio.INSTANCE.getScreen().getHeaderBar() == null)
			return;
		GameAudio.INSTANCE.getScreen().getHeaderBar().setVisible(false);
		if (!barVisible) {
			showActionButton();
			Logger.debug("ChallengeLog", new Object[]{"showChallenge() called from showChallenge"});
			// Set before the slide starts, so a repeated call during the slide does nothing.
			// ShowCallbackRunnable sets it again at the end.
			barVisible = true;
			MoveToAction slide = Actions.moveTo(0.0F, getHeight() - topBar.getHeight(), 0.7F);
			topBar.addAction(Actions.sequence(Actions.delay(delay), slide, Actions.run(new ShowCallbackRunnable(this, callback))));
			// Clearing closing lets the close and action buttons react again.
			closing = false;
		}	
	}
	
	@Override
	public void setChallengeVisible(boolean show, boolean animate, float delay, float duration, boolean force, final ChallengeStepCallback callback) {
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
				MoveToAction slide = Actions.moveTo(0.0F, getHeight(), duration);
				// show becomes HideBarRunnable.animate, which decides whether the action button is
				// reloaded with the remaining timer.
				ParallelAction slideAlways = Actions.parallel(Actions.run(new HideBarRunnable(this, show)), slide);
				topBar.addAction(Actions.sequence(Actions.delay(delay), slideAlways, Actions.run(new HideFinishedRunnable(this, callback))));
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
		topBar.onVisibilityChanged(visible);
	}

	@Override
	public void reset() {
		topBar.refreshBar();
		actionButton.resetTicks();
		topBar.resetBarStyle();
	}

	@Override
	public int getStatus() {
		return topBar.session.targetValue;
	}
	
	@Override
	public void updateData(ChallengeInfo info) {
		topBar.updateData(info);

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
