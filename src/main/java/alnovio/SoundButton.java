/*
 * A top-bar toggle whose icon shows the sound setting. Every change goes through updateIcon, which
 * queues a SoundToggleCallback that swaps the icon, writes the setting and records it in soundOn.
 * A click flips the current setting, and createListener resyncs the icon when the setting was
 * changed elsewhere.
 */
package alnovio;

public class SoundButton extends TopButtonBase {
    boolean soundOn;
    SkinWrapper atlas2;

    public SoundButton(SkinWrapper atlas) {
        super(atlas);
        this.atlas2 = atlas;
        updateIcon(SoundSettings.INSTANCE.isSoundOn());

    }

    @Override
    protected void runPendingActions() {
        updateIcon(!SoundSettings.INSTANCE.isSoundOn());
    }

    @Override
    protected String getUpRegionName() {
        return "top_button_normal";
    }

    @Override
    protected String getStatus() {
        return "top_button_normal_press";
    }

    @Override
    protected String getIconName() {
        Logger.debug("igSound", (Object) ("getIconImage: " + SoundSettings.INSTANCE.isSoundOn()));
        return SoundSettings.INSTANCE.isSoundOn() ? "topbar_icon_sound_on" : "topbar_icon_sound_off";
    }

    @Override
    public float getLeftInset() {
        // E.g. a 1080 wide screen puts the button at x 939.6.
        return ScreenSize.width * 0.87f;
    }

    @Override
    public float getYOffset() {
        // Leaves defaultSize between the button's top and the screen's top.
        return ScreenSize.height - (getHeight() + defaultSize);
    }

    private void updateIcon(boolean soundOn) {
        final String region = soundOn ? ("topbar_icon_sound_on") : ("topbar_icon_sound_off");
        runOrQueue(new SoundToggleCallback(this, soundOn, region));
    }

    public void createListener() {
        Logger.debug("igSound", (Object) "refresh");
        if (soundOn != SoundSettings.INSTANCE.isSoundOn()) {
            updateIcon(!soundOn);
        }
    }
}
