package alnovio;

import android.content.DialogInterface;

/**
 * Dismiss listener of the "account already exists" popup: after the usual dismiss handling it
 * reconnects, so the session continues with the existing account.
 */
public class ExistingAccountDismissListener extends PopupDismissHandler {

	public ExistingAccountDismissListener(BaseScreenController controller, PopupModel popup) {
		super(controller, popup);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		Logger.log(this, "existing account popup closed, reconnecting");
		controller.checkConnectionOrRetry();
	}
}
