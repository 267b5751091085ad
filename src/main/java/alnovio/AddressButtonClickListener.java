package alnovio;

import android.view.View;

import com.telletia.infra.activities.SelectAddressGenActivity;

/**
 * Confirm and cancel buttons of the address picker's custom tab. Confirm takes the typed host,
 * port and user as the current address and starts the next screen; cancel closes the picker.
 */
public class AddressButtonClickListener implements View.OnClickListener {

	private final SelectAddressGenActivity activity;

	public AddressButtonClickListener(SelectAddressGenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == SelectAddressGenActivity.getCancelButton(activity)) {
			activity.finish();
			return;
		}
		if (v == activity.confirmButton) {
			String host = activity.addressField.getText().toString().trim();
			if (host.length() == 0) {
				activity.addressField.setError("Enter a server address");
				return;
			}
			String port = activity.portField.getText().toString().trim();
			SelectAddressGenActivity.currentAddress = port.length() > 0 ? host + ":" + port : host;
			Logger.log(this, "address chosen:", SelectAddressGenActivity.currentAddress,
					"user:", activity.userField.getText());
			SelectAddressGenActivity.launchFromOutside(activity);
		}
	}
}
