/*
 * Builds screen transitions and leaves the screen-specific parts to subclasses. The static
 * createScreenBuilder takes the factory from the application, resolves the target screen class,
 * hands the builder's intent to startScreen, then adds extras in order: menu-request params,
 * string args, payment data for ids 3 and 9, the source screen, and finally the subclass's args.
 * screenIdToName maps screen ids to names.
 */
package alnovio;

import android.content.Intent;
import android.os.Bundle;

import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.fragments.payment.base.BasePaymentsActivity;

public abstract class PaymentFragmentFactory {

	protected static final String TAG = PaymentFragmentFactory.class.getName();

	public static ScreenTransitionBuilder createScreenBuilder(ScreenHost screen,
			int screenId, MenuRequest item, String... bundle) {

		Logger.debug(TAG, ">>>> Creating screen builder for - screenId = ", screenId);
		// A null host or activity, or a request for the screen already shown, yields an empty
		// builder instead of a transition.
		if (screen == null || screen.getActivity() == null) {
			Logger.error(TAG, ">>>> Trying to createScreenParamsBuilder with null activity");
		} else {
			if (screen.getScreenId() != screenId) {

				PaymentFragmentFactory factory = BaseApplication.getInstance()
						.getScreenFactory();
				Class<?> screenClass = factory.getScreenClass(screen, screenId);
				
				if (screenClass == null) {
					Logger.error(TAG, ">>>> The screen", screenId, "is not defined in the screen manager screensClasses() method. Reverting to main menu screen id.");
					// The fallback opens the main menu: its class and its screen id.
					screenId = 15;
					screenClass = factory.getScreenClass(screen, 15);
				}
					
				ScreenTransitionBuilder builder = new ScreenTransitionBuilder(screenId,
								screen.getActivity(), screenClass);
				
				Intent intent = builder.getIntent();
				if (intent != null) {
					// startScreen gets the intent before any of the extras below are added to the
					// builder.
					factory.startScreen(screenId, intent);
				}
				
				if (item != null) {
					builder.setActionParams(item);
				}
				
				// The two-argument overloads pass an empty array, so they never add the param1
				// extras.
				if (bundle != null && bundle.length > 0) {	
					Bundle params = new Bundle();
					params.putStringArray("param1", bundle);
					builder.addExtras(params);
				}
				
				factory.addExtrasForScreen(screen, builder, screenId, item);

				factory.applyScreenArgs(screen, builder, screenId, item, bundle);
				
				return builder;
			}
		}
		Logger.debug(TAG, ">>>> The screen is the same or the screen doesn't have a screen id. Returning undefined builder.");
		return ScreenTransitionBuilder
				.createEmpty();
	}

	public static ScreenTransitionBuilder createScreenBuilder(ScreenHost t,
			int screenId) {
		// Shorthand with no menu request and no string args.
		return createScreenBuilder(t, screenId, null, new String[] {});
	}

	public static ScreenTransitionBuilder createScreenBuilder(ScreenOwner screen,
			int screenId) {
		return createScreenBuilder(screen.getScreenHost(), screenId, null, new String[] {});
	}

	/**
	 * The same for whatever a caller holds: a screen host, a screen owner, or an activity or
	 * fragment whose activity is a screen host. Without a screen host the builder is empty.
	 */
	public static ScreenTransitionBuilder createScreenBuilder(Object owner, int screenId) {
		ScreenHost host = null;
		if (owner instanceof ScreenHost) {
			host = (ScreenHost) owner;
		} else if (owner instanceof ScreenOwner) {
			host = ((ScreenOwner) owner).getScreenHost();
		} else if (owner instanceof android.support.v4.app.Fragment
				&& ((android.support.v4.app.Fragment) owner).getActivity() instanceof ScreenHost) {
			host = (ScreenHost) ((android.support.v4.app.Fragment) owner).getActivity();
		}
		return createScreenBuilder(host, screenId, null, new String[] {});
	}
	
	public static String getScreenName(int screenId) {
		return BaseApplication.getInstance()
				.getScreenFactory().screenIdToName(screenId);
	}
	
	/**
	 * Every transition gets the source screen id; ids 3 and 9 get payment extras before it.
	 */
	private void addExtrasForScreen(ScreenHost screen,
			ScreenTransitionBuilder builder, int screenId, MenuRequest item) {
		switch (screenId) {
			case 3:
			case 9:
				addPaymentExtras(screen, builder, screenId, item);
				break;
	
			default:
				break;
		}
		addScreenSource(screen, builder);
	}

	private void addScreenSource(ScreenHost screen,
			ScreenTransitionBuilder builder) {
		Bundle bundle = new Bundle();
		bundle.putInt("ScreenSource", screen.getScreenId());
		builder.addExtras(bundle);
	}

	/**
	 * With a request, its purchaseCategory and currencyId go under the two key names from
	 * BasePaymentsActivity; without one, addDefaultExtras adds a default value in a separate
	 * bundle. In both cases the server payload, or null, gets a ScreenSource field holding the
	 * current screen id as text, stored under the server payload key.
	 */
	protected final void addPaymentExtras(ScreenHost screen,
			ScreenTransitionBuilder builder, int screenId, MenuRequest item) {

		Bundle paymentsBundle = new Bundle();

		String sourceScreenName;
		String serverPayload = null;
		if (item != null) {
			paymentsBundle.putInt(BasePaymentsActivity
					.getPurchaseCategoryKey(), item.purchaseCategory);
			paymentsBundle.putInt(BasePaymentsActivity.getPaymentCurrencyKey(), item.currencyId);
			serverPayload = item.serverPayload;
			
		} else 
			addDefaultExtras(screen, builder, screenId);
		
		sourceScreenName = String.valueOf(screen.getScreenId());
		String json = JsonUtils.putJsonValue(serverPayload, 
				"ScreenSource", sourceScreenName);
		paymentsBundle.putString(BasePaymentsActivity.getServerPayloadKey(), json);
		
		builder.addExtras(paymentsBundle);
	}

	protected void addDefaultExtras(ScreenHost screen,
			ScreenTransitionBuilder builder, int screenId) {

		Bundle bundle = new Bundle();
		// Example: screen 3 with no request stores 5 under the payment currency key and screen 9
		// stores 6; any other id adds an empty bundle.
		switch (screenId) {
		case 3:
			bundle.putInt(BasePaymentsActivity.getPaymentCurrencyKey(),
					5);
			break;

		case 9:
			bundle.putInt(BasePaymentsActivity.getPaymentCurrencyKey(),
					6);
			break;

		default:
			break;
		}

		builder.addExtras(bundle);
	}

	/**
	 * Unlisted ids map to "NOT_DEFINED", so the result is never null.
	 */
	protected String screenIdToName(int screenId) {
		String conversion = null;
		
		switch (screenId) {
		case 1:
			conversion = "LOGIN";
			break;
		case 2:
			conversion = "REGISTER";
			break;
		case 15:
			conversion = "MAIN_MENU";
			break;
		case 8:
			conversion = "WELCOME_SCREEN";
			break;
		case 10:
			conversion = "LANGUAGES";
			break;
		case 16:
			conversion = "IMAGE_SELECTION";
			break;
		case 17:
			conversion = "IMAGE_UPDATE";
			break;
		case 18:
			conversion = "SETTINGS";
			break;
		case 20:
			conversion = "CHANGE_PASSWORD";
			break;
		case 19:
			conversion = "CHANGE_NICKNAME";
			break;
		case 21:
			conversion = "FORGOT_PASSWORD";
			break;
		case 22:
			conversion = "REGISTRATION_PROCESS";
			break;
		case 9:
			conversion = "BUY_DIAMOND";
			break;
		case 3:
			conversion = "BUY_GOLD";
			break;
		case 14:
			conversion = "EARN_GOLD";
			break;
		case 13:
			conversion = "PROMOTOION";
			break;
		case 11:
			conversion = "INBOX";
			break;
		case 26:
			conversion = "LOTTERY";
			break;
		case 25:
			conversion = "BONUS_SCREEN";
			break;
		case 23:
			conversion = "FRIENDS";
			break;
		case 24:
			conversion = "LEADERBOARD";
			break;
		case 7:
			conversion = "LOGIN_OPTIONS";
			break;
		case 12:
			conversion = "COMPLETE_REGISTRATION";
			break;

		case 4:
			conversion = "GAME";
			break;
		case 27:
			conversion = "LOADING";
			break;

		default:
			conversion = "NOT_DEFINED";
			break;
		}

		return conversion;
	}

	/**
	 * Returns the activity class for a screen id, or null when it is undefined, in which case
	 * createScreenBuilder falls back to screen 15.
	 */
	protected abstract Class<?> getScreenClass(ScreenHost screenHost,
			int screenId);

	protected abstract void startScreen(int screenId, Intent intent);

	/**
	 * Called last, after all built-in extras, with the same menu request and string args.
	 */
	protected abstract void applyScreenArgs(ScreenHost screen,
			ScreenTransitionBuilder builder, int screenId, MenuRequest item, String... args);
	
}
