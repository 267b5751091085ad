package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

/**
 * The Class ButtonPopup.
 */
public class ButtonPopup extends UrlList{
	
	/**
	 * Instantiates a new button popup.
	 *
	 * @param reader the reader
	 * @param prefix the prefix
	 * @throws ConfigException the config exception
	 */
	public ButtonPopup(ConfigReader reader, String prefix)
			throws ConfigException {
		
		super(reader, prefix);
		// Runs after the base list is read, so these URLs come after it. Each URL is skipped when
		// null, and nothing is added without game state or settings.
		addButtons();
	}
	
	/**
	 * Adds the buttons.
	 */
	private void addButtons() {

		BalanceManager gs = TelletiaPokerApplication.getInstance()
				.getGameState();
		if (gs != null) {
			GameSettingsData settings = gs.getSettings();
			if (settings != null) {
				if (settings.lobbyDynamicBgUrl != null) {
					urls.add(settings.lobbyDynamicBgUrl);
				}
				if (settings.lobbyEnteringSoundUrl != null) {
					urls.add(settings.lobbyEnteringSoundUrl);
				}
			}
		}
	}
	
}
