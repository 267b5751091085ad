package alnovio;

import android.app.Activity;
import android.os.Bundle;

import com.telletia.infra.application.BaseApplication;

/**
 * Screen names and transition builders for activities, through the application's screen factory
 * (PaymentFragmentFactory): a screen host's builder is PaymentFragmentFactory.createScreenBuilder;
 * for another activity the target class comes from getScreenClass (unknown ids fall back to 15),
 * a new intent is handed to startScreen, and the source screen is added as "ScreenSource".
 */
public final class ScreenFactory {

	private ScreenFactory() {
	}

	public static String getScreenName(int screenId) {
		PaymentFragmentFactory factory = BaseApplication.getInstance().getScreenFactory();
		return factory != null ? factory.screenIdToName(screenId) : String.valueOf(screenId);
	}

	public static ScreenTransitionBuilder transitionBuilder(ActivityHost host, int screenId) {
		return transitionBuilder(host.getActivity(), host.getActiveScreenId(), screenId);
	}

	public static ScreenTransitionBuilder transitionBuilder(Activity activity, int sourceScreenId, int screenId) {
		if (activity == null || sourceScreenId == screenId) {
			return ScreenTransitionBuilder.createEmpty();
		}
		// A screen host goes through the one screen-builder facade.
		if (activity instanceof ScreenHost && ((ScreenHost) activity).getScreenId() == sourceScreenId) {
			return PaymentFragmentFactory.createScreenBuilder((ScreenHost) activity, screenId);
		}
		PaymentFragmentFactory factory = BaseApplication.getInstance().getScreenFactory();
		Class<?> screenClass = factory.getScreenClass(null, screenId);
		if (screenClass == null) {
			Logger.error(ScreenFactory.class, "screen", screenId, "not defined, using the main menu");
			screenClass = factory.getScreenClass(null, 15);
		}
		ScreenTransitionBuilder builder = new ScreenTransitionBuilder(screenId, activity, screenClass);
		if (builder.getIntent() != null) {
			factory.startScreen(screenId, builder.getIntent());
		}
		Bundle source = new Bundle();
		source.putInt("ScreenSource", sourceScreenId);
		builder.addExtras(source);
		return builder;
	}
}
