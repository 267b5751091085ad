package alnovio;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide popup queue for popups raised outside a screen (server popups, login reminders):
 * they wait here until a screen is attached (its onHostResume/onPopupReady) and are then offered
 * to that screen (tryShowPopup), which shows them unless it refuses popups now, as while it
 * starts another activity. refresh() hands over whatever is waiting.
 */
public final class PopupService {

	private static final PopupService INSTANCE = new PopupService();

	private final List<PopupModel> pending = new ArrayList<PopupModel>();
	private PopupContext host;

	private PopupService() {
	}

	public static PopupService getInstance() {
		return INSTANCE;
	}

	/** Hands waiting popups to the attached screen. */
	public static void refresh() {
		INSTANCE.flush();
	}

	public synchronized void enqueue(PopupModel popup) {
		if (popup == null) {
			return;
		}
		pending.add(popup);
		flush();
	}

	public synchronized void attach(PopupContext context) {
		if (context != null) {
			host = context;
			flush();
		}
	}

	public synchronized void detach(PopupContext context) {
		if (host == context) {
			host = null;
		}
	}

	public synchronized PopupContext getHost() {
		return host;
	}

	/** Called by a screen when one of its popups closed. */
	public void onDismissed(PopupContext context, PopupModel popup) {
		flush();
	}

	private void flush() {
		PopupContext target;
		List<PopupModel> toShow;
		synchronized (this) {
			target = host;
			if (target == null || pending.isEmpty()) {
				return;
			}
			toShow = new ArrayList<PopupModel>(pending);
			pending.clear();
		}
		for (PopupModel p : toShow) {
			// The screen shows it (showPopUp) unless it refuses popups now; a refused one waits.
			if (!target.tryShowPopup(p, true)) {
				synchronized (this) {
					pending.add(p);
				}
			}
		}
	}
}
