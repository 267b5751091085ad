package alnovio;

import com.telletia.infra.activities.OpeningGenActivity;

/**
 * The loading screen's presenter made by ComponentFactory.createOpeningPresenter: the standard
 * splash screen for an OpeningGenActivity.
 */
public class OpeningPresenter extends SplashScreen {

	public OpeningPresenter(OpeningGenActivity activity) {
		super(activity);
	}
}
