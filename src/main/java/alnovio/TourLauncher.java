package alnovio;

import android.app.Activity;
import android.os.Bundle;


import java.lang.reflect.Method;

/**
 * A screen transition builder made from whatever the caller has at hand (an activity, a fragment,
 * a screen host or owner, a popup context or a menu logic object), through ScreenFactory. The
 * application also keeps one as its launcher, which records the screen currently shown.
 */
public class TourLauncher extends ScreenTransitionBuilder {


	/** The application's launcher; it builds nothing until a screen is changed to. */
	public TourLauncher() {
		super(0, null, null);
	}

	private TourLauncher(ScreenTransitionBuilder built) {
		super(0, null, null);
		this.data = built.data;
	}

	public static TourLauncher create(Object owner, int screenId) {
		Activity activity = resolveActivity(owner);
		int source = activity instanceof ActivityHost ? ((ActivityHost) activity).getActiveScreenId() : 0;
		if (owner instanceof ScreenHost) {
			source = ((ScreenHost) owner).getScreenId();
		}
		return new TourLauncher(ScreenFactory.transitionBuilder(activity, source, screenId));
	}

	public static TourLauncher createScreenTransition(Object owner, int screenId) {
		return create(owner, screenId);
	}

	public static TourLauncher createTransition(Object owner, int screenId) {
		return create(owner, screenId);
	}

	public static TourLauncher createBuilder(Object owner, int screenId) {
		return create(owner, screenId);
	}

	/**
	 * The payment screen for a payment type: 5 (coins) opens 3, 6 (cash) opens 9, other values are
	 * taken as the screen id.
	 */
	public static TourLauncher createTransitionFor(Object owner, int paymentType) {
		int screenId;
		switch (paymentType) {
			case 5:
				screenId = 3;
				break;
			case 6:
				screenId = 9;
				break;
			default:
				screenId = paymentType;
				break;
		}
		return create(owner, screenId);
	}

	private static Activity resolveActivity(Object owner) {
		if (owner == null) {
			return null;
		}
		if (owner instanceof Activity) {
			return (Activity) owner;
		}
		if (owner instanceof ScreenHost) {
			return ((ScreenHost) owner).getActivity();
		}
		if (owner instanceof ScreenOwner) {
			ScreenHost host = ((ScreenOwner) owner).getScreenHost();
			return host != null ? host.getActivity() : null;
		}
		if (owner instanceof ActivityHost) {
			return ((ActivityHost) owner).getActivity();
		}
		if (owner instanceof android.support.v4.app.Fragment) {
			return ((android.support.v4.app.Fragment) owner).getActivity();
		}
		// Menu logic and popup contexts expose their activity through one of these getters.
		for (String name : new String[] {"getBaseActivity", "getActivity", "getHostActivity"}) {
			try {
				Method m = owner.getClass().getMethod(name);
				Object result = m.invoke(owner);
				if (result instanceof Activity) {
					return (Activity) result;
				}
			} catch (Exception e) {
				// try the next getter
			}
		}
		return null;
	}

	public TourLauncher setArguments(Bundle args) {
		if (args != null) {
			addExtras(args);
		}
		return this;
	}

	/** The built transition. */
	public ScreenTransition getLogic() {
		return build();
	}

	public void onScreenChanged(int screenId) {
	}
}
