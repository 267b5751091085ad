package alnovio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telletia.infra.activities.base.BaseActivity;

import java.util.Vector;

/**
 * A screen that shows popups: the ScreenHost contract plus the popup-queue hooks its
 * BaseScreenController calls. Every method has a default that works through the host's
 * BaseScreenController (for a BaseActivity, its screenController), so an activity only overrides
 * what it does differently.
 */
public interface PopupContext extends ScreenHost {

	/** The host's popup manager. */
	PopupManager getPopupManager();

	/** Queues a popup on the host's controller. */
	void showPopUp(PopupModel pop);

	/** Shows a popup unless the host refuses popups now; returns whether it was taken. */
	boolean tryShowPopup(PopupModel pop, boolean isBeingHidden);

	/** The dialog for a popup model: the custom one for type 9, else the standard one. */
	PopupDialog createPopupDialog(PopupModel pop);

	/** Shows a popup from any thread, on the UI thread. */
	void showPopupAsync(PopupModel pop);

	/** Called when a popup's action runs. */
	void onPopupAction(PopupModel pop, int actionId);

	/** The controller that owns this host's popup queue, or null. */
	default BaseScreenController getPopupController() {
		return this instanceof BaseActivity ? ((BaseActivity) this).screenController : null;
	}

	/** Queues a popup; it shows when the ones before it are closed. */
	default void queuePopup(PopupModel popup) {
		BaseScreenController c = getPopupController();
		if (c != null) {
			c.enqueuePopup(popup);
		} else {
			PopupService.getInstance().enqueue(popup);
		}
	}

	/** Shows the head of the queue now. */
	default void displayPopup(PopupModel popup) {
		BaseScreenController c = getPopupController();
		if (c != null) {
			c.showPopup(popup);
		}
	}

	/** The dialog that shows a popup model. */
	default PopupDialog createDialog(PopupModel popup) {
		if (this instanceof BaseActivity) {
			return ((BaseActivity) this).createPopupDialog(popup);
		}
		return new DefaultPopupDialog(this, popup);
	}

	/** Called after a popup closed, with the number of popups still queued. */
	default void onPopupDismissed(PopupModel popup, int remaining) {
		PopupService.getInstance().onDismissed(this, popup);
	}

	/** Called when the window has focus and the host may show popups. */
	default void onPopupReady() {
		PopupService.getInstance().attach(this);
	}

	default void onHostResume() {
		PopupService.getInstance().attach(this);
	}

	default void onHostPause() {
		PopupService.getInstance().detach(this);
	}

	/** True when the host's window has focus or a popup is showing. */
	default boolean isHostActive() {
		Activity a = getActivity();
		return isPopupShowing() || (a != null && a.hasWindowFocus());
	}

	/** Closes every popup; finishing also drops those not yet shown. */
	default void dismissHostPopups(boolean finishing) {
		BaseScreenController c = getPopupController();
		if (c != null) {
			c.clearPopups(finishing);
		}
	}

	default void setHostPopupsSuppressed(boolean suppressed) {
		BaseScreenController c = getPopupController();
		if (c != null) {
			c.setSuppressPopups(suppressed);
		}
	}

	default JumpPolicy getJumpPolicy() {
		return JumpPolicy.ALLOW_JUMP;
	}

	/** Goes to the screen of a transition. */
	default void handleIntent(ScreenTransition transition) {
		if (transition == null) {
			return;
		}
		if (this instanceof BaseActivity) {
			((BaseActivity) this).navigateTo(transition);
		} else if (transition.getIntent() != null && getActivity() != null) {
			getActivity().startActivity(transition.getIntent());
		}
	}

	/**
	 * Passes a jump along (PASS_ALONG_JUMP): the extras go with the activity this one opens next
	 * (its pending args), whose own parse then makes the jump.
	 */
	default void relaunchWithExtras(Bundle extras) {
		setPendingArgs(extras);
	}

	void setPendingArgs(Bundle args);

	/** Marks that the host already handled the current action. */
	default void setHandled(boolean handled) {
		Activity a = getActivity();
		if (a != null && a.getIntent() != null) {
			a.getIntent().putExtra("ActionHandled", handled);
		}
	}

	/** Shows a popup built with a PopupBuilder or a screen transition opened as a popup. */
	default void showPopup(ScreenTransition transition) {
		handleIntent(transition);
	}

	// ---- ScreenHost, through the popup controller ----

	@Override
	default void removePopup(PopupModel payload) {
		BaseScreenController c = getPopupController();
		if (c != null) {
			c.getPopupQueue().remove(payload);
			if (c.popupDialog != null && c.popupDialog.getModel() == payload) {
				c.popupDialog.dismiss();
			}
		}
	}

	@Override
	default void clearPopups() {
		dismissHostPopups(false);
	}

	@Override
	default void finishScreen() {
		Activity a = getActivity();
		if (a != null) {
			a.finish();
		}
	}

	@Override
	default void setScreenTransition(ScreenTransition tmpl) {
		handleIntent(tmpl);
	}

	@Override
	default void showPopup(PopupModel received) {
		queuePopup(received);
	}

	@Override
	default void showPopupAt(PopupModel popup, int index) {
		BaseScreenController c = getPopupController();
		if (c == null) {
			queuePopup(popup);
			return;
		}
		Vector<PopupModel> queue = c.getPopupQueue();
		queue.add(Math.max(0, Math.min(index, queue.size())), popup);
		c.showNextPopup();
	}

	@Override
	default boolean hasPopup(PopupModel received, boolean isCustomClass) {
		BaseScreenController c = getPopupController();
		if (c == null || received == null) {
			return false;
		}
		for (PopupModel m : c.getPopupQueue()) {
			if (m == received || (isCustomClass && m.getClass() == received.getClass())
					|| (!isCustomClass && m.type == received.type && m.tag != null && m.tag.equals(received.tag))) {
				return true;
			}
		}
		return false;
	}

	@Override
	default boolean isPopupShowing() {
		BaseScreenController c = getPopupController();
		return c != null && c.popupDialog != null && c.popupDialog.isShowing();
	}

	@Override
	default PopupDismissHandler createPopupDismissListener(PopupModel popup) {
		return new PopupDismissHandler(this, popup);
	}

	@Override
	default int getScreenId() {
		return this instanceof BaseActivity ? ((BaseActivity) this).getCurrentScreenId() : 0;
	}

	@Override
	default void setLoading(boolean show) {
		if (this instanceof BaseActivity) {
			if (show) {
				((BaseActivity) this).showLoadingDialog(null, null);
			} else {
				((BaseActivity) this).hideLoadingDialog();
			}
		}
	}

	@Override
	default JumpPolicy getScreenSettings() {
		return getJumpPolicy();
	}

	@Override
	default void setBackEnabled(boolean enabled) {
		Activity a = getActivity();
		if (a != null && a.getIntent() != null) {
			a.getIntent().putExtra("BackEnabled", enabled);
		}
	}

	@Override
	default void registerListener(ResponseHandler screenController) {
		if (this instanceof BaseActivity) {
			((BaseActivity) this).addResponseHandler(screenController);
		}
	}

	@Override
	default void unregisterListener(ResponseHandler screenController) {
		if (this instanceof BaseActivity) {
			((BaseActivity) this).removeResponseHandler(screenController);
		}
	}

	@Override
	default void restoreState(Bundle savedInstanceState) {
		BaseScreenController c = getPopupController();
		if (c != null && savedInstanceState != null) {
			c.onRestoreInstanceState2(savedInstanceState);
		}
	}

	/** Where this host's navigation is. */
	default NavigationState getNavigationState() {
		return new NavigationState();
	}

	@Override
	default ScreenState getScreenState() {
		Activity a = getActivity();
		if (a == null || a.isFinishing()) {
			return ScreenState.DESTROYED;
		}
		return a.hasWindowFocus() ? ScreenState.RESUMED : ScreenState.STARTED;
	}

	@Override
	default void setScreenFrame(InternalData data) {
		if (data != null && this instanceof BaseActivity) {
			((BaseActivity) this).onDataReceived2(data);
		}
	}

	@Override
	default void showMenu() {
		if (getScreenId() != 15) {
			handleIntent(PaymentFragmentFactory.createScreenBuilder(this, 15).build());
		}
	}

	@Override
	default boolean isMenuShowing() {
		return getScreenId() == 15;
	}
}
