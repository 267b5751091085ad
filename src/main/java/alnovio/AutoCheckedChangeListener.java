package alnovio;

import android.widget.CompoundButton;

import com.telletia.infra.activities.SelectAddressGenActivity;

/**
 * "Auto" check box of the custom tab: when checked the host and port fields are filled from the
 * current address (or cleared) and locked, so the automatic address is used on confirm.
 */
public class AutoCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final SelectAddressGenActivity activity;

	public AutoCheckedChangeListener(SelectAddressGenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			AddressEntry current = AddressEntry.parse(SelectAddressGenActivity.currentAddress);
			activity.addressField.setText(current != null ? current.host : "");
			activity.portField.setText(current != null && current.port > 0 ? String.valueOf(current.port) : "");
		}
		activity.addressField.setEnabled(!isChecked);
		activity.portField.setEnabled(!isChecked);
	}
}
