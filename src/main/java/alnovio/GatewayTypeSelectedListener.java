package alnovio;

import android.view.View;
import android.widget.AdapterView;

import com.telletia.infra.activities.SelectAddressGenActivity;

/**
 * Gateway type spinner of the custom tab: records the chosen position on the activity's intent
 * (extra "GatewayType"), which is copied to the next screen.
 */
public class GatewayTypeSelectedListener implements AdapterView.OnItemSelectedListener {

	private final SelectAddressGenActivity activity;

	public GatewayTypeSelectedListener(SelectAddressGenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.getIntent().putExtra("GatewayType", position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		activity.getIntent().removeExtra("GatewayType");
	}
}
