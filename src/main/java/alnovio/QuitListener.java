package alnovio;

import com.telletia.infra.activities.OpeningGenActivity;
import com.telletia.infra.application.BaseApplication;

/**
 * Quit button (and owner) of the language failure popup: leaves the app.
 */
public class QuitListener extends ButtonStyle {
	final OpeningGenActivity activity;
	public QuitListener(OpeningGenActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean execute() {
		BaseApplication.getInstance().exitApp(activity, false);
		return false;
	}
}
