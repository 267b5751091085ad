package alnovio;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.telletia.infra.activities.SelectAddressGenActivity;

import java.util.ArrayList;

/**
 * Add button of the servers tab: adds the "host[:port]" typed in the IP filter to the address list
 * and shows the grid again with it.
 */
public class AddAddressClickListener implements View.OnClickListener {

	private final SelectAddressGenActivity activity;
	private final EditText ipFilter;

	public AddAddressClickListener(SelectAddressGenActivity activity, EditText ipFilter) {
		this.activity = activity;
		this.ipFilter = ipFilter;
	}

	@Override
	public void onClick(View v) {
		AddressEntry entry = AddressEntry.parse(ipFilter.getText().toString());
		if (entry == null) {
			ipFilter.setError("Enter host[:port]");
			return;
		}
		activity.addresses.add(entry);
		ipFilter.setText("");
		GridView grid = (GridView) activity.findViewById(IdRes.addressGrid);
		if (grid != null) {
			ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
			for (AddressEntry e : activity.addresses) {
				labels.add(e.label);
			}
			grid.setAdapter(new ArrayAdapter<CharSequence>(activity, LayoutRes.addressItem, labels));
		}
	}
}
