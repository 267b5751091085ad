/*
 * Contract a screen activity offers to controllers, fragments and actions: showing, queuing and
 * removing popups, screen transitions, loading and back control, menu state, state restore, and
 * registration of response listeners.
 */
package alnovio;

import android.app.Activity;
import android.os.Bundle;

public interface ScreenHost {
	void removePopup(PopupModel payload);

	void clearPopups();

	void finishScreen();

	void setScreenTransition(ScreenTransition tmpl);

	void showPopup(PopupModel received);

	void showPopupAt(PopupModel popup, int index);

	boolean hasPopup(PopupModel received, boolean isCustomClass);

	ScreenState getScreenState();

	boolean isPopupShowing();

	PopupDismissHandler createPopupDismissListener(
			PopupModel popup);

	void onBackPressed();

	void setScreenFrame(InternalData data);

	int getScreenId();

	void setLoading(boolean show);

	JumpPolicy getScreenSettings();

	void setBackEnabled(boolean enabled);

	Activity getActivity();

	void showMenu();

	boolean isMenuShowing();

	/**
	 * GameFragment registers itself here in onResume and unregisters in onPause.
	 */
	void registerListener(ResponseHandler screenController);

	void unregisterListener(ResponseHandler screenController);

	void restoreState(Bundle savedInstanceState);

}
