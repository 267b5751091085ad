package alnovio;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

/**
 * The welcome screen (8), also shown for login (1) and register (2): the ways to log in that the
 * app offers. Guest, Facebook (login type 1) and Google (type 3) log in through the
 * AccountManager, like the settings screen's connect entries, with this screen as the listener.
 * A successful login opens the main menu (15).
 */
public class WelcomeFragment extends AbstractBaseFragment implements AccountEventListener {

	public static final int LOGIN_TYPE_FACEBOOK = 1;
	public static final int LOGIN_TYPE_GOOGLE = 3;

	Button guestButton;
	Button facebookButton;
	Button googleButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		StringTable strings = BaseApplication.getInstance().getStringTable();
		LinearLayout layout = new LinearLayout(inflater.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		TextView title = new TextView(inflater.getContext());
		title.setText(strings.get("WELCOME_TITLE"));
		title.setGravity(Gravity.CENTER);
		layout.addView(title);

		guestButton = addButton(layout, strings.get("PLAY_AS_GUEST"));
		facebookButton = addButton(layout, strings.get("FB_LOGIN"));
		googleButton = addButton(layout, strings.get("GOOGLE_LOGIN"));
		return layout;
	}

	private Button addButton(LinearLayout layout, String text) {
		Button button = new Button(layout.getContext());
		button.setText(text);
		layout.addView(button, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return button;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		guestButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginAsGuest();
			}
		});
		facebookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login(LOGIN_TYPE_FACEBOOK);
			}
		});
		googleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login(LOGIN_TYPE_GOOGLE);
			}
		});
	}

	/**
	 * Guest login as the server's GuestLogin action runs it (GuestLoginAction: the guest session,
	 * then the host activity's onSessionStateReceived, which opens the main menu once logged in).
	 */
	public void loginAsGuest() {
		new GuestLoginAction(new ProtocolAction(OverlayType.GuestLogin, 0), getHostActivity()).performClick();
	}

	/** Logs in with the given network (0 guest, 1 Facebook, 3 Google); this screen hears the result. */
	public void login(int loginType) {
		AccountManager.getInstance().login(SessionFactory.createSession(loginType, this));
	}

	@Override
	public void onLoggedIn(AccountManager accountManager, ConfigItem context) {
		if (getActivity() != null) {
			openScreen(PaymentFragmentFactory.createScreenBuilder(this, 15).start().build());
		}
	}

	@Override
	public void onLoginFailed(AccountManager accountManager, LoginErrorType error, String errorMessage) {
		BaseActivity activity = getHostActivity();
		if (activity != null && errorMessage != null) {
			activity.showText(errorMessage);
		}
	}
}
