package alnovio;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletia.infra.application.BaseApplication;

/**
 * The account screens of the menu: language (10), complete registration (12), avatar selection
 * and update (16, 17), nickname and password changes (19-21) and the registration process (22).
 * The first commit holds no requests for these, so the screen shows the player's name and login
 * state and a back button that returns to the previous screen.
 */
public class AccountScreenFragment extends AbstractBaseFragment {

	TextView nameText;
	TextView stateText;
	Button backButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(inflater.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		nameText = new TextView(inflater.getContext());
		stateText = new TextView(inflater.getContext());
		backButton = new Button(inflater.getContext());
		layout.addView(nameText);
		layout.addView(stateText);
		layout.addView(backButton);
		return layout;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		StringTable strings = BaseApplication.getInstance().getStringTable();
		nameText.setText(strings.getDisplayName());
		stateText.setText(DeviceUtils.isLoggedIn() ? strings.get("LOGGED_IN") : strings.get("NOT_LOGGED_IN"));
		backButton.setText(strings.get("BUTTON_BACK"));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					getActivity().onBackPressed();
				}
			}
		});
	}
}
