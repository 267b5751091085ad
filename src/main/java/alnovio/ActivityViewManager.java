package alnovio;

import android.app.Activity;

import com.telletia.infra.activities.base.BaseActivity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The ActivityView of one screen host: attach has the UI factory make it (on create), bindView
 * sets it on the activity when the screen comes to the front, and release unbinds it on pause,
 * so the next bindView sets it again. onDestroy drops the host's entry.
 */
public final class ActivityViewManager {

	private static final Map<Object, ActivityViewManager> MANAGERS = new WeakHashMap<Object, ActivityViewManager>();

	private ActivityView view;
	private boolean bound;

	private ActivityViewManager() {
	}

	public static synchronized ActivityViewManager forActivity(Object host) {
		ActivityViewManager m = MANAGERS.get(host);
		if (m == null) {
			m = new ActivityViewManager();
			MANAGERS.put(host, m);
		}
		return m;
	}

	public void attach(PopupContext host) {
		if (view == null && host instanceof BaseActivity) {
			UiFactory factory = AppFactories.INSTANCE.getUiFactory();
			if (factory != null) {
				view = factory.createActivityView((BaseActivity) host);
			}
		}
	}

	public void bindView(Activity activity) {
		if (view != null && !bound && activity != null && !activity.isFinishing()) {
			view.attach();
			bound = true;
		}
	}

	public void release() {
		bound = false;
	}

	/** The host is destroyed: its entry goes, since the view holds the host and would keep it. */
	public static synchronized void onDestroy(Object host) {
		MANAGERS.remove(host);
	}
}
