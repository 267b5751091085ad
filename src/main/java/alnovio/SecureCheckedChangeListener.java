package alnovio;

import android.widget.CompoundButton;

import com.telletia.infra.activities.SelectAddressGenActivity;

/**
 * "Secure" check box of the custom tab: records the choice on the activity's intent (extra
 * "SecureConnection"), which is copied to the next screen.
 */
public class SecureCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final SelectAddressGenActivity activity;

	public SecureCheckedChangeListener(SelectAddressGenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.getIntent().putExtra("SecureConnection", isChecked);
	}
}
