package alnovio;

/**
 * Challenge progress meter with tip text and a "[progress / target]" counter. An animated update
 * that reaches the target opens a WinDialog.
 */
public class ProgressView extends AnimatedGroup {
    private gj font;
    WinDialog winDialog;
    protected nv progressMeter;
    protected nw meterSkin;
    protected WrappedLabel counterLabel;
    protected nu labelStyle;
    protected TipsView tipText;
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
        this.atlas = this.assets.getAtlas("Challenge/challenge.atlas");
        this.barBackground = new SkinImage(this.atlas, "meter_bar_off");
        this.glassBar = new SkinImage(this.atlas, "progress_bar_glass");
        this.highlight = new SkinImage(this.atlas, "highLight");
    	this.highlight.a(false);
        this.c(this.barBackground.o(), this.barBackground.p());
        // Order matters: the meter must exist before updateProgress and setTips read it, and
        // setTips creates tipText, which updateCounterText and the highlight need.
        this.initMeter();
        this.initMeterBar2();
        // animate is false here, so building the view never triggers the highlight, the Completed
        // event or the win dialog, even when progress already meets the target.
        updateProgress(this.session.progress, this.session.target, false, null);
        setTips(this.session.tips);
        this.updateCounterText(this.session.progress, this.session.target);
        if (this.tipText != null) {
            this.tipText.b(this.highlight);
        }

    }
    
    protected void setTips(String[] s) {
        // Null tips leave any existing tip view untouched.
        if (s != null) {
            // An existing TipsView only gets new lines; otherwise one is built with a 39-point
            // font.
            if (!this.I().a(this.tipText, true)) {
                this.font = this.assets.getFont("Britannic_Bold.ttf", 39);
                this.labelStyle = new nu(this.font, fh.b);
                this.tipText = new TipsView(s, this.progressMeter.o(), this.progressMeter.p(), this.labelStyle, new TipsVisibilityListener(this));
                this.b(this.tipText);
            } else {
                this.tipText.setLines(s);
            }

            // Offset by 3% of the meter's o() and sized to 98% of it; for o() = 500 that is 15 and
            // 490.
            this.tipText.a(this.progressMeter.m() + this.progressMeter.o() * 0.03F, this.progressMeter.n());
            this.tipText.c(this.progressMeter.o() * 0.98F, this.progressMeter.p());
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
        this.b(this.barBackground);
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

    private void initMeter() {
        this.b(this.barBackground);
    }

    /**
     * Needs tipText, so it is only valid after setTips created it. HighlightEndRunnable clears
     * inAnimation and runs the callback at the end.
     */
    private void runHighlightAnimation(final ChallengeCallback2 callback2) {
    	 this.highlight.a(true);
         // Lowered by 15% of tipText.p().
         this.highlight.a(0.0F, -this.tipText.p() * 0.15F);
         mt time = mp.b(this.tipText.m() + this.tipText.o(), 0.0F, 2.0F);
         highlight.a(mp.a(time, mp.a(new HighlightEndRunnable(this, callback2))));
    }
    
    protected void updateProgress(int currentProgress, int TotalProgress, boolean animate, final ChallengeCallback2 callback) {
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
        if (!this.I().a(this.progressMeter, true)) {
            this.b(this.progressMeter);
        }

        // A zero or negative display value leaves the meter value as it was. Only updateMeterFill
        // reacts to progress 0, by clearing the fill.
        if (displayProgressValue > 0.0F) {
            this.progressMeter.i(displayProgressValue);
        }

        // Completion is checked only on animated updates with positive progress. Each such call at
        // or above a non-zero target sends Completed and opens a new WinDialog.
        if (animate && currentProgress > 0) {
            runHighlightAnimation(callback);
        	if (currentProgress >= TotalProgress && TotalProgress != 0) {
            Logger.debug("ChallengeLog", new Object[]{"progress: " + currentProgress + "target: " + TotalProgress});
            ChallengeTracker.trackEvent(this.session, "Completed");
            this.showWinDialog();
        	}
        }

    }
    
    public void updateMeterFill(int progress) {
        // The fill region is chosen once, on the first positive progress. A later useOffBar change
        // only applies after progress returns to 0 and the fill is cleared.
        if (progress > 0 && this.progressMeter.G().e == null) {
            String meterString = this.useOffBar ? "progress_bar_off" : "progress_bar_blue9";
            this.progressMeter.G().e = new pr(this.atlas.findRegion(meterString));
            float width = this.meterSkin.e.a() + this.meterSkin.e.b();
            // Twice the sum of the two meterSkin.e values, e.g. 6 and 4 give 20.
            this.progressMeter.G().e.e(2.0F * width);
        } else if (progress == 0 && this.progressMeter.G().e != null) {
            this.progressMeter.G().e = null;
        }

    }

    private void showWinDialog() {
        this.winDialog = new WinDialog(this.session.rewardChips, this.session.title, new HighlightAnimationListener(this));
        this.aj().b(this.winDialog);
        this.winDialog.setShowListener(new WinShowListener(this));
    }
    
    private void initMeterBar() {
        this.b(this.glassBar);
        this.glassBar.c(this.progressMeter.o(), this.glassBar.p());
        // Lowered by 0.143 of glassBar.p(); for p() = 70 that is about 10.
        this.glassBar.a(this.progressMeter.m(), this.progressMeter.n() - this.glassBar.p() * 0.143F);
    }
    
    private void initMeterBar2() {
        this.initMeterSkin();
        this.progressMeter = new nv(0.0F, (float)this.session.target, 0.1F, false, this.meterSkin);
        this.progressMeter.c(this.o() * 0.5F, this.p() * 0.5F);
        // Centred on o(); vertically at 60% of p() less half the meter's p(). For p() = 200 and a
        // meter p() of 100 that gives 70.
        this.progressMeter.a(this.o() / 2.0F - this.progressMeter.o() / 2.0F, this.p() * 0.6F - this.progressMeter.p() / 2.0F);
        this.progressMeter.k(2.0F);
        this.b(this.progressMeter);
        // Must follow the meter's creation, since it reads progressMeter.
        this.initMeterBar();
    }

    private void initMeterSkin() {
        this.meterSkin = new nw();
        this.meterSkin.a = new pr(this.atlas.findRegion("progress_bar"));
        this.meterSkin.a.b(0.0F);
        this.meterSkin.a.a(0.0F);
    }

    protected void updateCounterText(int progress, int target) {
        // A target of 0 or less blanks the counter, or creates none if it does not exist yet.
        if (target > 0) {
            String data = "[" + progress + " / " + target + "]";
            if (this.counterLabel == null) {
                this.font = this.assets.getFont("Britannic_Bold.ttf", 29);
                this.labelStyle = new nu(this.font, fh.b);
                this.counterLabel = new WrappedLabel(data, this.labelStyle);
                // The counter lives inside tipText, so tipText must already exist.
                this.tipText.a(this.counterLabel);
            }

            this.counterLabel.a((CharSequence)data);
        } else if (this.counterLabel != null) {
            this.counterLabel.a((CharSequence)"");
        }

        this.tipText.O();
    }
    
    public void updateSession(ChallengeInfo data) {

    }
}
