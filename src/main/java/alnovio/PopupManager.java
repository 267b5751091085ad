package alnovio;

import java.util.LinkedList;

/**
 * Shows popups one at a time: show() displays a popup at once when none is open and queues it
 * otherwise; onPopupClosed() shows the next one. Popups go to the bound screen, or to the
 * PopupService's current screen.
 */
public class PopupManager {

	private final LinkedList<PopupModel> queue = new LinkedList<PopupModel>();
	private PopupModel current;
	private PopupContext context;

	public PopupManager() {
	}

	public PopupManager(PopupContext context) {
		this.context = context;
	}

	public void bind(PopupContext context) {
		this.context = context;
	}

	public synchronized void show(PopupModel popup) {
		if (popup == null) {
			return;
		}
		if (current != null) {
			queue.add(popup);
		} else {
			display(popup);
		}
	}

	public synchronized void onPopupClosed() {
		current = null;
		PopupModel next = queue.poll();
		if (next != null) {
			display(next);
		}
	}

	public synchronized boolean isShowing() {
		return current != null;
	}

	public synchronized int getQueuedCount() {
		return queue.size();
	}

	public synchronized void clear() {
		queue.clear();
		current = null;
	}

	private void display(PopupModel popup) {
		current = popup;
		PopupContext target = context != null ? context : PopupService.getInstance().getHost();
		if (target != null) {
			target.showPopup(popup);
		} else {
			PopupService.getInstance().enqueue(popup);
		}
	}
}
