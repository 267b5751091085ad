/*
 * Delayed check that stops the application keep-alive once the controller's window has focus or
 * its popup dialog is showing, and the host also reports itself active.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

class AliveCheckRunnable implements Runnable {
	final BaseScreenController owner;
	AliveCheckRunnable(BaseScreenController controller) {
		owner = controller;
	}
	public void run() {
		boolean dialogShowing = owner.popupDialog != null ? owner.popupDialog.isShowing() : false;
		if ((owner.windowFocused || dialogShowing) && owner.host != null && owner.host.isHostActive()){
			BaseApplication.getInstance().stopKeepAlive();
		}
	}
};
