package alnovio;

/**
 * Shows the congratulations title, then a StatusBadge over the banner. It closes after duration or
 * on a click.
 */
public class CongratulationsPopup extends AnimatedGroup implements PopupView {
    private SkinWrapper atlas;
    private SkinImage banner;
    SkinImage titleText;
    private StatusBadge badge;
    private String badgeTitle;
    private String badgeSubtitle;
    private String badgeCaption;
    private int badgeLevel;

    public void runPendingActions() {
        whenInitialized(new AnimateInCallback(this));
    }

    /**
     * The badge is built here, over the banner, from the fields setData stored.
     */
    final void showBadge() {
        hideTitleText();
        createListener();
        nc delay = getStatus();
        runAnimation(badge, delay);
    }

    // this sentinel duration keeps the popup open until it is clicked
    private nc getStatus() {
        // Any other value closes after duration.
        return duration == -9.223372E18F ? mp.a(new AnimateRunnable(this)) : mp.a(new DelayedRunnable(this));
    }

    /**
     * A null delay runs only the scale step; otherwise delay follows it.
     */
    void runAnimation(me actor, nc delay) {
        actor.a(true);
        actor.d(actor.o() * 0.5f, actor.p() * 0.5f);

        ne scale = mp.c(1f, 1f, 0.5f, kj.F);
        if (delay == null) {
            actor.a(scale);
        } else {
            actor.a(mp.a(scale, delay));
        }
    }


    private void createListener() {
        lo layout = new lo(banner.m(), banner.n(), o(), p());
        badge = new StatusBadge(layout);
        badge.loadAnimationFile(badgeTitle);
        badge.startLoadedAnimation(badgeSubtitle);
        badge.createLoadCallback(badgeCaption);
        badge.setLevel(badgeLevel);
        configureBadge();
        b(badge);
    }

    /**
     * Same a(false) and f(0.4f) setup the title gets before its animation.
     */
    private void configureBadge() {
        badge.a(false);
        badge.f(0.4f);
    }

    /**
     * Default of 4. setData replaces it with displayTime divided by 1000 as whole numbers, e.g.
     * 4500 gives 4.
     */
    float duration = 4f;

    @Override
    public boolean canStart() {
        // Assets must load before layout positions them.
        loadAssets();
        layoutBanner();
        hideTitleText();
        return true;
    }

    private void hideTitleText() {
        titleText.a(false);
        titleText.f(0.4f);
    }

    private static final String ATLAS_NAME = "Congratulation/congrats.atlas";

    private void loadAssets() {
        atlas = AssetManager.getInstance().getAtlas(ATLAS_NAME);
        banner = new SkinImage(atlas, "status_up_banner_bg");
        titleText = new SkinImage(atlas, "text_congratulations");
    }

    private void layoutBanner() {
        // Centred horizontally and topped 1.1 banner heights below the screen top, e.g. 1280x720
        // and banner 600x200 give (340, 500).
        float xOffset = (ScreenSize.width * 0.5f - banner.o() / 2f);
        float yOffset = (ScreenSize.height - banner.p() * 1.1f);
        banner.setPositionPinned(xOffset, yOffset);
        // The title shares the banner's position.
        titleText.setPositionPinned(xOffset, yOffset);
    }

    @Override
    public void addActors() {
        b(banner);
        b(titleText);
    }

    @Override
    public float o() {
        return banner.o();
    }

    @Override
    public float p() {
        return banner.p();
    }

    @Override
    public float getLeftInset() {
        return m();
    }

    @Override
    public float getYOffset() {
        return n();
    }

    @Override
    public void setData(GamePopup popup) {

        // Only a StatusPopup is read; other popups set nothing and post no ready event.
        if (popup instanceof StatusPopup) {
            StatusPopup statusPopup = (StatusPopup) popup;
            badgeTitle = statusPopup.statusText;
            badgeSubtitle = statusPopup.wonText;
            badgeCaption = statusPopup.amountText;
            badgeLevel = statusPopup.statusId;
            duration = statusPopup.displayTime / 1000L;
            // Posted after every field is set.
            ActivityHolder.getChannelMenuActivity().postEvent(new PopupEvent(PopupState.POPUP_READY));
        }
    }

    @Override
    public void show() {
        runPendingActions();
    }

    @Override
    public void close() {
        a();
        GameAudio.INSTANCE.getPopupManager().onPopupClosed();
    }

    @Override
    public AnimatedGroup getView() {
        return this;
    }
}
