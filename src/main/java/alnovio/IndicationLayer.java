/*
 * Shows an indication banner over a looping atlas animation and closes it after the popup's
 * display time. setData stores that time, registers the indication and border atlases and a
 * release listener, builds the banner with a done listener, then posts POPUP_READY. show queues
 * StartIndicationCallback, which plays a sound and starts the banner. When the banner reports
 * done, BannerDoneListener waits durationSeconds, and RestartIndicationTask then closes the layer
 * and stops both atlases.
 */
package alnovio;

import com.telletia.dragonplaypoker.R;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;

public class IndicationLayer extends AnimatedGroup implements PopupView {
    IndicationBanner animation;
    /**
     * Whole seconds: integer division drops the remainder, so 2500 ms gives 2.
     */
    long durationSeconds;

    private void loadAnimation(String text, String title) {
        animation = new IndicationBanner(text, title);
        // The done listener is what schedules the timed close once the banner ends.
        animation.setDoneListener(new BannerDoneListener(this));
    }

    @Override
    public void clearCurrent() {
        GameAudio.INSTANCE.getSoundPlayer().play(R.raw.big_pot);
        animation.start();
        super.clearCurrent();
    }


    @Override
    public boolean canStart() {
        return true;
    }

    /**
     * Both atlases are listed to start together at startup and to stop together. The release
     * listener goes on the indication atlas only.
     */
    private void setUpAnimations() {
        addAnimation(0.033333335f, "eventAnimations/Indication/inidication_animation.atlas", DrawOrder.BEHIND);
        registerAnimation(createBorderConfig());
        addStartupAnimation("eventAnimations/Indication/inidication_animation.atlas");
        addStartupAnimation("eventAnimations/Indication/border.atlas");

        addStoppedAnimation("eventAnimations/Indication/inidication_animation.atlas");
        addStoppedAnimation("eventAnimations/Indication/border.atlas");
        addListener("eventAnimations/Indication/inidication_animation.atlas", createListener());
    }

    private TextEventListener createListener() {
        return new IndicationListener(this);
    }

    /**
     * The border uses the border atlas, drawn in front of the group in LOOP play mode, with alpha
     * 0.1.
     */
    private ActionParams createBorderConfig(){
        ActionParams params = new ActionParams(this);
        params.alpha = 0.1f;
        params.altText = "eventAnimations/Indication/border.atlas";
        params.order = DrawOrder.IN_FRONT;
        params.easing = PlayMode.LOOP;
        return params;
    }

    @Override
    public void addActors() {
        addActor(animation);
    }

    @Override
    public float getLeftInset() {
        // Centres the border horizontally, e.g. a 1080 wide screen and a 600 wide border give 240.
        return ScreenSize.width * 0.5f - borderWidth() / 2f;
    }

    @Override
    public float getYOffset() {
        // E.g. a 1920 high screen puts the layer at y 1660.8.
        return ScreenSize.height * 0.865f;
    }

    @Override
    public void setData(GamePopup popup) {
        // Animations and banner are set up before the ready event is posted, to the menu
        // activity that holds the table.
        durationSeconds = popup.displayTime / 1000L;
        setUpAnimations();
        loadAnimation(popup.text, popup.title);
        ((ActivityHost) ActivityHolder.getActivity()).dispatchEvent(new PopupEvent(PopupState.POPUP_READY));
    }

    @Override
    public void show() {
        boolean resourceFound = DynamicResourceManager.findResource("eventAnimations/Indication/inidication_animation.atlas") != null;
        // Without the indication atlas nothing starts, so the popup closes at once.
        if (resourceFound) {
            runOrQueue(new StartIndicationCallback(this));
        } else {
            close();
        }
    }

    @Override
    public void close() {
        remove();
        GameAudio.INSTANCE.getPopupManager().onPopupClosed();
    }

    @Override
    public AnimatedGroup getView() {
        return this;
    }

    public float getBorderHeight() {
        return AssetManager.getRegionSize("eventAnimations/Indication/border.atlas").height;
    }

    public float borderWidth() {
        return AssetManager.getRegionSize("eventAnimations/Indication/border.atlas").width;
    }

}
