package alnovio;

/**
 * Client feature switches from the server's game settings, plus the localized button texts the
 * startup popups use. The server's settings section (GameSettingsData, through BaseSettingsData)
 * is one of these, read from GAME_SETTINGS; a plain instance holds the defaults.
 */
public class ClientConfig extends PromotionBase {

	/** Texts of the retry/quit buttons of the loading screen's popups. */
	public static class ButtonTexts {
		public String retry = "Retry";
		public String quit = "Quit";
	}

	public final ButtonTexts buttonTexts = new ButtonTexts();
	public boolean alternativePaymentsEnabled = false;
	public boolean amazonEnabled = false;
	public boolean failureFlowEnabled = true;
	public boolean tourDialogsEnabled = true;
	public boolean formattingEnabled = false;

	/** The defaults. */
	public ClientConfig() {
	}

	/** A settings section: its promotion keys and the switches present under prefix. */
	public ClientConfig(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix);
		load(reader, prefix);
	}

	public boolean isFormattingEnabled() {
		return formattingEnabled;
	}

	/** Reads the switches present in the reader under prefix; absent keys keep their value. */
	public void load(ConfigReader reader, String prefix) throws ConfigException {
		if (reader == null) {
			return;
		}
		String p = prefix == null ? "" : prefix;
		alternativePaymentsEnabled = reader.getBoolean(p + "AlternativePaymentsEnabled", false, alternativePaymentsEnabled);
		amazonEnabled = reader.getBoolean(p + "AmazonEnabled", false, amazonEnabled);
		failureFlowEnabled = reader.getBoolean(p + "FailureFlowEnabled", false, failureFlowEnabled);
		tourDialogsEnabled = reader.getBoolean(p + "TourDialogsEnabled", false, tourDialogsEnabled);
		formattingEnabled = reader.getBoolean(p + "FormattingEnabled", false, formattingEnabled);
	}
}
