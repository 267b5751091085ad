/*
 * Applies one sound toggle: it sets the icon from the button's atlas and stores the new state both
 * in SoundSettings and in the button's soundOn field, which createListener compares against the
 * setting.
 */
package alnovio;

class SoundToggleCallback implements Executable {

    final SoundButton owner;
    final boolean soundOn;
    final String iconName;

    SoundToggleCallback(SoundButton owner, boolean soundOn, String iconName) {
        this.owner = owner;
        this.soundOn = soundOn;
        this.iconName = iconName;
    }

    @Override
    public void execute() {
        Logger.debug("igSound", (Object) ("InitFinished  on " + soundOn + " region: " + iconName));
        owner.setIcon(owner.atlas2, iconName);
        SoundSettings.INSTANCE.setSoundOn(soundOn);
        Logger.debug("igSound", (Object) ("state = " + soundOn));
        owner.soundOn = soundOn;
    }
}
