package alnovio;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.telletia.infra.activities.SelectAddressGenActivity;

/**
 * A tap on a server in the address grid: the entry becomes the current address (the IP filter's
 * text, when set, replaces its host) and the next screen starts.
 */
public class AddressItemClickListener implements AdapterView.OnItemClickListener {

	private final SelectAddressGenActivity activity;
	private final EditText ipFilter;

	public AddressItemClickListener(SelectAddressGenActivity activity, EditText ipFilter) {
		this.activity = activity;
		this.ipFilter = ipFilter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.addresses.size()) {
			return;
		}
		AddressEntry entry = activity.addresses.get(position);
		String host = entry.host;
		String filter = ipFilter != null ? ipFilter.getText().toString().trim() : "";
		if (filter.length() > 0) {
			host = filter;
		}
		SelectAddressGenActivity.currentAddress = entry.port > 0 ? host + ":" + entry.port : host;
		if (activity.addressField != null) {
			activity.addressField.setText(host);
			activity.portField.setText(entry.port > 0 ? String.valueOf(entry.port) : "");
		}
		SelectAddressGenActivity.launchFromOutside(activity);
	}
}
