/*
 * Fills a SplashViews holder from the splash layout and shows its root; attach must run first,
 * since start and getViews see a null holder before it and again after destroy.
 */
package alnovio;

import android.view.View;
import android.widget.ImageView;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.activities.OpeningGenActivity;

/**
 * The loading screen's content: attach sets the splash layout on the activity and collects its
 * views; start shows it; destroy drops the references.
 */
public class SplashScreen {

	protected OpeningGenActivity activity;
	protected SplashViews views;

	public SplashScreen(OpeningGenActivity activity) {
		this.activity = activity;
	}

	public void attach() {
		activity.setContentView(LayoutRes.splash);
		views = new SplashViews();
		views.root = activity.findViewById(R.id.splashRoot);
		views.backgroundView = (ImageView) activity.findViewById(R.id.splashBackground);
		views.logoView = (ImageView) activity.findViewById(R.id.splashLogo);
		// The two backgrounds and the logo are only stored in the holder here; no view is given
		// them.
		views.backgroundStart = activity.getResources().getDrawable(R.drawable.screens_background);
		views.backgroundEnd = activity.getResources().getDrawable(R.drawable.screens_background_end);
		views.logo = activity.getResources().getDrawable(R.drawable.screens_logo);
	}

	public SplashViews getViews() {
		return views;
	}

	public void start() {
		if (views != null && views.root != null) {
			views.root.setVisibility(View.VISIBLE);
		}
	}

	public void destroy() {
		// Only the holder is cleared; the activity reference stays, so a later attach can rebuild
		// it.
		views = null;
	}
}
