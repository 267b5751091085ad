package alnovio;

import android.content.Intent;

import com.telletia.holdem.activities.ChannelMenuActivity;
import com.telletia.holdem.activities.HoldemMenuActivity;
import com.telletia.holdem.activities.OmahaMenuActivity;
import com.telletia.holdem.screens.DownloadGamesListActivity;
import com.telletia.infra.activities.OpeningGenActivity;

/**
 * Maps screen ids to the activity that shows them. Menu screens (1-24 except the payment ids)
 * and the table (4) live in ChannelMenuActivity, Hold'em lobbies (101-114) in HoldemMenuActivity,
 * Omaha lobbies (108, 111-113) in OmahaMenuActivity, loading (27) in OpeningGenActivity. Payment
 * (3, 9), daily bonus (25) and lottery (26) activities are looked up by name; the more-games list
 * (5) is DownloadGamesListActivity; an id with no activity returns null, so the builder falls back
 * to 15.
 */
public class AppScreenRouter extends PaymentFragmentFactory {

	static final String PAYMENT_ACTIVITY = "com.telletia.holdem.activities.payments.PaymentActivity";
	static final String DAILY_BONUS_ACTIVITY = "com.telletia.holdem.activities.DailyBonusActivity";
	static final String MINI_GAME_ACTIVITY = "com.telletia.holdem.screens.MiniGameActivity";

	@Override
	protected Class<?> getScreenClass(ScreenHost screenHost, int screenId) {
		return getScreenClass(screenId);
	}

	public Class<?> getScreenClass(int screenId) {
		switch (screenId) {
		case 3:
		case 9:
			return classNamed(PAYMENT_ACTIVITY);
		case 5:
			return DownloadGamesListActivity.class;
		case 25:
			return classNamed(DAILY_BONUS_ACTIVITY);
		case 26:
			return classNamed(MINI_GAME_ACTIVITY);
		case 27:
			return OpeningGenActivity.class;
		case 108:
		case 111:
		case 112:
		case 113:
			return OmahaMenuActivity.class;
		case 200:
			return null;
		default:
			if (screenId >= 101 && screenId <= 114) {
				return HoldemMenuActivity.class;
			}
			if (screenId >= 1 && screenId <= 24) {
				return ChannelMenuActivity.class;
			}
			return null;
		}
	}

	private static Class<?> classNamed(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			Logger.error("AppScreenRouter", "no activity", name);
			return null;
		}
	}

	@Override
	protected void startScreen(int screenId, Intent intent) {
		intent.putExtra("ScreenId", screenId);
	}

	@Override
	protected void applyScreenArgs(ScreenHost screen, ScreenTransitionBuilder builder, int screenId,
			MenuRequest item, String... args) {
		// Screen ids need no arguments beyond the built-in extras.
	}
}
