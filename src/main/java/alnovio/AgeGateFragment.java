package alnovio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

/**
 * The age-gate screen (UiFactory.createAgeGateScreen): asks whether the player is 16 or older.
 * The answer is kept on the device (age-gate status CONFIRMED, 0 to be asked again) and posted,
 * SM_AGE_GATE_VERIFIED or SM_AGE_GATE_REJECTED, to the host, which hears both even when it stopped
 * listening to the age gate (the loading screen does once connected).
 */
public class AgeGateFragment extends BaseDialogFragment {

	/** The age-gate screen's id. */
	public static final int SCREEN_ID = 28;

	private static final int AGE = 16;

	/** The status the gate's Yes stores: the player confirmed; the game settings ask until it is stored. */
	public static final int CONFIRMED = 2;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setCancelable(false);
		StringTable texts = BaseApplication.getInstance().getStringTable();
		return new AlertDialog.Builder(getActivity()).setMessage(texts.get("AGE_GATE_MESSAGE"))
				.setPositiveButton(texts.get("BUTTON_YES"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answer(CONFIRMED, new AgeGateVerifiedMessage(AGE));
					}
				})
				.setNegativeButton(texts.get("BUTTON_NO"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answer(0, new WrappedMessage(StateMachineMessageType.SM_AGE_GATE_REJECTED, null));
					}
				}).create();
	}

	private void answer(int status, BaseMessage message) {
		DeviceUtils.getInstance().setAgeGateStatus(status);
		((BaseActivity) getActivity()).subscribeMessages(StateMachineMessageType.SM_AGE_GATE_VERIFIED,
				StateMachineMessageType.SM_AGE_GATE_REJECTED);
		SystemMessageHub.post(message);
	}
}
