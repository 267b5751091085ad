/*
 * Shows a congratulations banner whose title pops in, is then replaced by a status badge, and
 * finally closes on a timeout or on a click. setData copies the badge texts, level and display
 * time from a StatusPopup. canStart loads the atlas, places banner and title at the top centre and
 * hides the title, and show queues AnimateInCallback. The title scales in and two seconds later
 * ShowBadgeTask calls showBadge. The badge's scale-in then ends with either a click-to-close
 * listener or a DelayedTask that closes the popup after duration seconds.
 */
package alnovio;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

public class CongratulationsPopup extends AnimatedGroup implements PopupView {
    private SkinWrapper atlas;
    private SkinImage banner;
    /**
     * Package-visible so AnimateInCallback can animate it.
     */
    SkinImage titleText;
    private StatusBadge badge;
    private String badgeTitle;
    private String badgeSubtitle;
    private String badgeCaption;
    private int badgeLevel;

    public void runPendingActions() {
        runOrQueue(new AnimateInCallback(this));
    }

    /**
     * The title is hidden again before the badge is built at the banner's position, so the badge
     * takes the title's place.
     */
    final void showBadge() {
        hideTitleText();
        createListener();
        RunnableAction delay = getStatus();
        runAnimation(badge, delay);
    }

    // this sentinel duration keeps the popup open until it is clicked
    private RunnableAction getStatus() {
        return duration == -9.223372E18F ? Actions.run(new AnimateRunnable(this)) : Actions.run(new DelayedRunnable(this));
    }

    /**
     * Centring the origin makes the scale from 0.4 grow around the middle, e.g. a 200x50 actor
     * gets origin (100, 25). With a null delay only the 0.5 s swing-out scale runs.
     */
    void runAnimation(Actor actor, RunnableAction delay) {
        actor.setVisible(true);
        actor.setOrigin(actor.getWidth() * 0.5f, actor.getHeight() * 0.5f);

        ScaleToAction scale = Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut);
        if (delay == null) {
            actor.addAction(scale);
        } else {
            actor.addAction(Actions.sequence(scale, delay));
        }
    }


    /**
     * The setters only store text that StatusBadge.canStart later reads to build its labels;
     * wonText becomes the caption and amountText the value label beside the gold chip.
     */
    private void createListener() {
        // The badge covers the banner's area: the banner's x and y with this popup's width and
        // height, which are the banner's own.
        Rectangle layout = new Rectangle(banner.getX(), banner.getY(), getWidth(), getHeight());
        badge = new StatusBadge(layout);
        badge.loadAnimationFile(badgeTitle);
        badge.startLoadedAnimation(badgeSubtitle);
        badge.createLoadCallback(badgeCaption);
        badge.setLevel(badgeLevel);
        configureBadge();
        addActor(badge);
    }

    /**
     * Same setVisible(false) and setScale(0.4f) setup the title gets before its animation.
     */
    private void configureBadge() {
        badge.setVisible(false);
        badge.setScale(0.4f);
    }

    /**
     * Seconds before DelayedRunnable closes the popup; it stays 4 unless setData replaces it.
     */
    float duration = 4f;

    @Override
    public boolean canStart() {
        loadAssets();
        layoutBanner();
        hideTitleText();
        return true;
    }

    /**
     * Scale 0.4 is the starting point that runAnimation grows to 1.
     */
    private void hideTitleText() {
        titleText.setVisible(false);
        titleText.setScale(0.4f);
    }

    private static final String ATLAS_NAME = "Congratulation/congrats.atlas";

    private void loadAssets() {
        atlas = AssetManager.getInstance().getSkin(ATLAS_NAME);
        banner = new SkinImage(atlas, "status_up_banner_bg");
        titleText = new SkinImage(atlas, "text_congratulations");
    }

    private void layoutBanner() {
        // Centres the banner horizontally and leaves a tenth of its height above it, e.g. a
        // 1080x1920 screen and a 600x200 banner give (240, 1700). The title shares that position.
        float xOffset = (ScreenSize.width * 0.5f - banner.getWidth() / 2f);
        float yOffset = (ScreenSize.height - banner.getHeight() * 1.1f);
        banner.setPositionPinned(xOffset, yOffset);
        titleText.setPositionPinned(xOffset, yOffset);
    }

    @Override
    public void addActors() {
        addActor(banner);
        addActor(titleText);
    }

    @Override
    public float getWidth() {
        return banner.getWidth();
    }

    @Override
    public float getHeight() {
        return banner.getHeight();
    }

    @Override
    public float getLeftInset() {
        return getX();
    }

    @Override
    public float getYOffset() {
        return getY();
    }

    @Override
    public void setData(GamePopup popup) {

        // Any other popup type leaves the fields unchanged and posts no ready event.
        if (popup instanceof StatusPopup) {
            StatusPopup statusPopup = (StatusPopup) popup;
            badgeTitle = statusPopup.statusText;
            badgeSubtitle = statusPopup.wonText;
            badgeCaption = statusPopup.amountText;
            badgeLevel = statusPopup.statusId;
            // Milliseconds to seconds, e.g. 4000 gives 4.
            duration = statusPopup.displayTime / 1000L;
            // Posted after every field is set, to the menu activity that holds the table.
            ((ActivityHost) ActivityHolder.getActivity()).dispatchEvent(new PopupEvent(PopupState.POPUP_READY));
        }
    }

    @Override
    public void show() {
        runPendingActions();
    }

    @Override
    public void close() {
        // Detaches the popup from its parent first, then tells the popup manager it is closed.
        remove();
        GameAudio.INSTANCE.getPopupManager().onPopupClosed();
    }

    @Override
    public AnimatedGroup getView() {
        return this;
    }
}
