package alnovio;

/**
 * The game session as screens see it: the localized texts and the error-report settings. The
 * application's game manager (StringTable and its BalanceManager) is the one it keeps
 * (BaseApplication.getGameSession) and gives the real texts.
 */
public class GameSession {

	private ReportSettings reportSettings;

	/** The localized text of the key; this base has no table and gives the key itself. */
	public String getText(String key) {
		return key;
	}

	/** The error-report settings, or null when the server sent none (reports are then sent). */
	public ReportSettings getReportSettings() {
		return reportSettings;
	}
}
