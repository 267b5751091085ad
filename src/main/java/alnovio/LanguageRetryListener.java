package alnovio;

import com.telletia.infra.activities.OpeningGenActivity;
import com.telletia.infra.application.BaseApplication;

/**
 * Retry button of the language failure popup: loads the same language again.
 */
public class LanguageRetryListener extends ButtonStyle {
	final LanguageData languageData;
	public LanguageRetryListener(OpeningGenActivity activity, LanguageData languageData) {
		this.languageData = languageData;
	}

	@Override
	protected boolean execute() {
		BaseApplication.getInstance().getLanguageLoader().retry(languageData);
		return false;
	}
}
