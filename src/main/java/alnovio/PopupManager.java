package alnovio;

import java.util.LinkedList;

/**
 * Shows popups one at a time: show() displays a popup at once when none is open and queues it
 * otherwise; onPopupClosed() shows the next one. Popups go to the bound screen, or to the
 * PopupService's current screen; at the table a status popup and a game popup without buttons
 * are drawn on the screen stage (at the Ultimate table, its top stage).
 */
public class PopupManager {

	private final LinkedList<PopupModel> queue = new LinkedList<PopupModel>();
	private PopupModel current;

	public PopupManager() {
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

	private void display(PopupModel popup) {
		current = popup;
		// A status popup (2006) at the table is the level-up CongratulationsPopup on the table's
		// screen stage, and a game popup without buttons (the menu's, sent on to the table) the
		// IndicationLayer banner of its title and text; their close() calls onPopupClosed. The
		// Ultimate table has no screen stage: they go on its top stage, the bottom bar's.
		GameScreenGroup stage = GameAudio.INSTANCE.getStage(StageId.SCREEN_STAGE);
		stage = stage != null ? stage : GameAudio.INSTANCE.getStage(StageId.ULTIMATE_BARS_STAGE);
		PopupView view = stage == null ? null : popup instanceof StatusPopup ? new CongratulationsPopup()
				: popup instanceof GamePopup && popup.getFirstButton() == null ? new IndicationLayer() : null;
		if (view != null) {
			view.setData((GamePopup) popup);
			stage.addActor(view.getView());
			view.show();
			return;
		}
		PopupContext target = PopupService.getInstance().getHost();
		if (target != null && target.getPopupManager() != null && target.getPopupManager() != this) {
			// the host's own queue takes it: its dialog's close reaches that queue (DeviceUtils)
			current = null;
			target.getPopupManager().show(popup);
		} else if (target != null) {
			target.showPopup(popup);
		} else {
			PopupService.getInstance().enqueue(popup);
		}
	}
}
