package alnovio;

import com.telletia.infra.application.BaseApplication;

/**
 * The player's sound on/off setting as the table reads and toggles it. The value lives in the
 * application's GameSettings, so the menus and the table's sound player see the same state.
 */
public enum SoundSettings {
	INSTANCE;

	/** True when sound is on; on by default while there is no application yet. */
	public boolean isSoundOn() {
		GameSettings settings = settings();
		return settings == null || settings.isSoundOn();
	}

	public void setSoundOn(boolean soundOn) {
		GameSettings settings = settings();
		if (settings != null) {
			settings.setSoundOn(soundOn);
		}
	}

	private GameSettings settings() {
		BaseApplication app = BaseApplication.getInstance();
		return app == null ? null : BaseApplication.getGameSettings(app);
	}
}
