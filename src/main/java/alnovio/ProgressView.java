package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Challenge progress meter with tip text and a "[progress / target]" counter. An animated update
 * that reaches the target opens a WinDialog.
 */
public class ProgressView extends AnimatedGroup {
    private BitmapFont font;
    WinDialog winDialog;
    protected ProgressBar progressMeter;
    protected ProgressBarStyle meterSkin;
    protected WrappedLabel counterLabel;
    protected LabelStyle labelStyle;
    protected PagedTextGroup tipText;
    protected boolean completed;
    protected boolean useOffBar;
    protected boolean inAnimation;
    protected boolean blocked;
    private final AssetManager assets = AssetManager.getInstance();
    protected ChallengeInfo session;

    protected final SkinWrapper atlas;
    protected final SkinImage barBackground;
    private final SkinImage glassBar;
    private final SkinImage highlight;
    protected ChallengeHost host;
    
    public ProgressView(ChallengeInfo session, ChallengeHost host) {

        this.session = session;
        this.host = host;
        this.atlas = this.assets.getSkin("Challenge/challenge.atlas");
        this.barBackground = new SkinImage(this.atlas, "meter_bar_off");
        this.glassBar = new SkinImage(this.atlas, "progress_bar_glass");
        this.highlight = new SkinImage(this.atlas, "highLight");
    	this.highlight.setVisible(false);
        this.setSize(this.barBackground.getWidth(), this.barBackground.getHeight());
        // Order matters: the meter must exist before updateProgress and setTips read it, and
        // setTips creates tipText, which updateCounterText and the highlight need.
        this.initMeter();
        this.initMeterBar2();
        // animate is false here, so building the view never triggers the highlight, the Completed
        // event or the win dialog, even when progress already meets the target.
        updateProgress(this.session.progress, this.session.targetValue, false, null);

        setTips(this.session.titles);
        this.updateCounterText(this.session.progress, this.session.targetValue);
        if (this.tipText != null) {
            this.tipText.addActor(this.highlight);
        }

    }
    
    protected void setTips(String[] s) {
        // Null tips leave any existing tip view untouched.
        if (s != null) {
            // An existing PagedTextGroup only gets new lines; otherwise one is built with a
            // 39-point font.
            if (!this.getChildren().contains(this.tipText, true)) {
                this.font = this.assets.getFont("Britannic_Bold.ttf", 39);
                this.labelStyle = new LabelStyle(this.font, Color.WHITE);
                this.tipText = new PagedTextGroup(s, this.progressMeter.getWidth(), this.progressMeter.getHeight(), this.labelStyle, new TipsVisibilityListener(this));
                this.addActor(this.tipText);
            } else {
                this.tipText.setLines(s);
            }

            // Offset by 3% of the meter's width and sized to 98% of it; for a width of 500 that is
            // 15 and 490.
            this.tipText.setPosition(this.progressMeter.getX() + this.progressMeter.getWidth() * 0.03F, this.progressMeter.getY());
            this.tipText.setSize(this.progressMeter.getWidth() * 0.98F, this.progressMeter.getHeight());
        }

    }

    public boolean isCompleted() {
        return this.completed;
    }

    /**
     * Hook for TipsVisibilityListener; does nothing in this class.
     */
    protected void onTipsBusyChanged(boolean visible) {
    }

    @Override
    public boolean canStart() {
        return false;
    }

    @Override
    public void addActors() {
        this.addActor(this.barBackground);
    }

    @Override
    public float getLeftInset() {
        return 0.0F;
    }

    @Override
    public float getYOffset() {
        return 0.0F;
    }
    
    public void resetBarStyle() {
        this.useOffBar = false;
    }

    /**
     * Told by the host when the bar is shown or hidden; the bar's own visibility follows.
     */
    public void onVisibilityChanged(boolean visible) {
        this.setVisible(visible);
    }

    /**
     * Redraws the meter, the tips and the counter from the current session.
     */
    public void refreshBar() {
        updateProgress(this.session.progress, this.session.targetValue, false, null);
        setTips(this.session.titles);
        this.updateCounterText(this.session.progress, this.session.targetValue);
    }

    private void initMeter() {
        this.addActor(this.barBackground);
    }

    /**
     * HighlightEndRunnable clears inAnimation and runs the callback at the end, or at once when
     * setTips has created no tipText.
     */
    private void runHighlightAnimation(final ChallengeStepCallback callback2) {
        if (this.tipText == null) {
            new HighlightEndRunnable(this, callback2).run();
            return;
        }
    	 this.highlight.setVisible(true);
         // Lowered by 15% of tipText's height.
         this.highlight.setPosition(0.0F, -this.tipText.getHeight() * 0.15F);
         MoveByAction time = Actions.moveBy(this.tipText.getX() + this.tipText.getWidth(), 0.0F, 2.0F);
         highlight.addAction(Actions.sequence(time, Actions.run(new HighlightEndRunnable(this, callback2))));
    }
    
    protected void updateProgress(int currentProgress, int TotalProgress, boolean animate, final ChallengeStepCallback callback) {
        // Early progress is stretched so the meter shows visible fill sooner.
        float displayProgressValue;
        // With target 100: 10 shows as 12.5, 40 as 33.3, 60 as 60, and 0 stays 0. With target 0,
        // any non-negative progress is shown unscaled.
        if (currentProgress <= TotalProgress * 0.2F && currentProgress != 0) {
            displayProgressValue = currentProgress * 1.25F;
        } else if (currentProgress > TotalProgress * 0.2 && currentProgress < TotalProgress * 0.5) {
            displayProgressValue = currentProgress * 0.8333F;
        } else if (currentProgress >= TotalProgress * 0.5) {
            displayProgressValue = (float)currentProgress;
        } else {
            displayProgressValue = 0.0F;
        }

        this.updateMeterFill(currentProgress);
        if (!this.getChildren().contains(this.progressMeter, true)) {
            this.addActor(this.progressMeter);
        }

        // A zero or negative display value leaves the meter value as it was. Only updateMeterFill
        // reacts to progress 0, by clearing the fill.
        if (displayProgressValue > 0.0F) {
            this.progressMeter.setValue(displayProgressValue);
        }

        // Completion is checked only on animated updates with positive progress. Each such call at
        // or above a non-zero target sends Completed and opens a new WinDialog.
        if (animate && currentProgress > 0) {
            runHighlightAnimation(callback);
        	if (currentProgress >= TotalProgress && TotalProgress != 0) {
            Logger.debug("ChallengeLog", new Object[]{"progress: " + currentProgress + "target: " + TotalProgress});
            ViewHelper.trackEvent(this.session, "Completed");
            this.showWinDialog();
        	}
        }

    }
    
    public void updateMeterFill(int progress) {
        // The fill region is chosen once, on the first positive progress. A later useOffBar change
        // only applies after progress returns to 0 and the fill is cleared.
        if (progress > 0 && this.progressMeter.getStyle().knobBefore == null) {
            String meterString = this.useOffBar ? "progress_bar_off" : "progress_bar_blue9";
            this.progressMeter.getStyle().knobBefore = new TextureRegionDrawable(this.atlas.getRegion(meterString));
            float width = this.meterSkin.knobBefore.getLeftWidth() + this.meterSkin.knobBefore.getRightWidth();
            // Twice the sum of the fill's left and right widths, e.g. 6 and 4 give 20.
            this.progressMeter.getStyle().knobBefore.setMinWidth(2.0F * width);
        } else if (progress == 0 && this.progressMeter.getStyle().knobBefore != null) {
            this.progressMeter.getStyle().knobBefore = null;
        }

    }

    private void showWinDialog() {
        this.winDialog = new WinDialog(this.session.bonusAmount, this.session.chatMessage, new HighlightAnimationListener(this));
        this.getStage().addActor(this.winDialog);
        this.winDialog.runOrQueue(new WinShowListener(this));
    }
    
    private void initMeterBar() {
        this.addActor(this.glassBar);
        this.glassBar.setSize(this.progressMeter.getWidth(), this.glassBar.getHeight());
        // Lowered by 0.143 of the glass height; for a height of 70 that is about 10.
        this.glassBar.setPosition(this.progressMeter.getX(), this.progressMeter.getY() - this.glassBar.getHeight() * 0.143F);
    }
    
    private void initMeterBar2() {
        this.initMeterSkin();
        this.progressMeter = new ProgressBar(0.0F, (float)this.session.targetValue, 0.1F, false, this.meterSkin);
        this.progressMeter.setSize(this.getWidth() * 0.5F, this.getHeight() * 0.5F);
        // Centred on the width; vertically at 60% of the height less half the meter's height. For
        // a height of 200 and a meter height of 100 that gives 70.
        this.progressMeter.setPosition(this.getWidth() / 2.0F - this.progressMeter.getWidth() / 2.0F, this.getHeight() * 0.6F - this.progressMeter.getHeight() / 2.0F);
        this.progressMeter.setAnimateDuration(2.0F);
        this.addActor(this.progressMeter);
        // Must follow the meter's creation, since it reads progressMeter.
        this.initMeterBar();
    }

    private void initMeterSkin() {
        this.meterSkin = new ProgressBarStyle();
        this.meterSkin.background = new TextureRegionDrawable(this.atlas.getRegion("progress_bar"));
        this.meterSkin.background.setRightWidth(0.0F);
        this.meterSkin.background.setLeftWidth(0.0F);
    }

    protected void updateCounterText(int progress, int target) {
        // Without a tip view there is nowhere to place the counter.
        if (this.tipText == null) {
            return;
        }
        // A target of 0 or less blanks the counter, or creates none if it does not exist yet.
        if (target > 0) {
            String data = "[" + progress + " / " + target + "]";
            if (this.counterLabel == null) {
                this.font = this.assets.getFont("Britannic_Bold.ttf", 29);
                this.labelStyle = new LabelStyle(this.font, Color.WHITE);
                this.counterLabel = new WrappedLabel(data, this.labelStyle);
                // The counter lives inside tipText, so tipText must already exist.
                this.tipText.setTarget(this.counterLabel);
            }

            this.counterLabel.setText((CharSequence)data);
        } else if (this.counterLabel != null) {
            this.counterLabel.setText((CharSequence)"");
        }

        this.tipText.alignLabel();
    }
    
    public void updateData(ChallengeInfo data) {


    }
}
