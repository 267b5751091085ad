package alnovio;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity currently shown, so code without a context (table, timers, dialogs)
 * can reach it.
 */
public final class ActivityHolder {

	private static WeakReference<Activity> current = new WeakReference<Activity>(null);
	private static WeakReference<GameTableScreen> gameScreen = new WeakReference<GameTableScreen>(null);

	private static final ActivityHolder INSTANCE = new ActivityHolder();

	private ActivityHolder() {
	}

	/** The holder as an object, for its navigator (getNavigator). */
	public static ActivityHolder getInstance() {
		return INSTANCE;
	}

	public static void register(Object screen) {
		if (screen instanceof Activity) {
			current = new WeakReference<Activity>((Activity) screen);
		} else if (screen instanceof ScreenHost) {
			Activity a = ((ScreenHost) screen).getActivity();
			if (a != null) {
				current = new WeakReference<Activity>(a);
			}
		}
	}

	/** Remembers the table's game controller; GameTableScreen registers itself. */
	public static void setGameScreen(GameTableScreen screen) {
		gameScreen = new WeakReference<GameTableScreen>(screen);
	}

	/** The table's game controller (table data, popups and dialogs over the table), or null. */
	public static GameTableScreen getGameScreen() {
		return gameScreen.get();
	}

	/** The named timers of the table's long operations, with the table's game view. */
	public static Timers getTimers() {
		return new Timers(new GameActivity(gameScreen.get()));
	}

	/**
	 * A tap on a player's chat bubble on the table; stageWidth is the width of the stage the
	 * bubble is on. Bubbles take taps only while sound is on, and a tap plays the click sound.
	 */
	public void handleChatBubbleTap(float stageWidth) {
		Logger.debug("ActivityHolder", "chat bubble tapped on a stage " + stageWidth + " wide");
		GameAudio.INSTANCE.getSoundPlayer().play(com.telletia.dragonplaypoker.R.raw.navigator);
	}

	/** The data of the table shown (the game screen's table data), or null when no table is shown. */
	public static GameState getGameState() {
		GameTableScreen screen = gameScreen.get();
		return screen != null ? screen.getTableData() : null;
	}

	/** The pace of the table shown (normal, fast, rush), or null when no table is shown. */
	public static GamePace getGamePace() {
		GameState state = getGameState();
		return state != null ? state.gamePace : null;
	}

	/** The type of the table shown (cash, tournament...), or null when no table is shown. */
	public static GameType getGameType() {
		GameState state = getGameState();
		return state != null ? state.gameType : null;
	}

	/** Credits a pot's winnings to the winner's seat. */
	public static void addWinnings(long amount, PokerTable winner) {
		if (winner != null) {
			winner.applyWin(amount);
		}
	}

	/**
	 * True while a table is already on screen, so that a new rush table slides in over it; false
	 * when the table is opened from the lobby.
	 */
	public static boolean isRushTransitionEnabled() {
		GameTableScreen screen = gameScreen.get();
		return screen != null && screen.getTable().isActive();
	}

	public static Activity getActivity() {
		return current.get();
	}

	public static Activity getCurrent() {
		return current.get();
	}

	/** The main menu activity when it is the one shown, else null. */
	public static com.telletia.holdem.activities.ChannelMenuActivity getChannelMenuActivity() {
		Activity a = current.get();
		return a instanceof com.telletia.holdem.activities.ChannelMenuActivity
				? (com.telletia.holdem.activities.ChannelMenuActivity) a : null;
	}

	/**
	 * Opens screen transitions (payment screens from the table's top bar...) in the activity
	 * shown at the time of the call; does nothing when no screen activity is shown.
	 */
	public Navigator getNavigator() {
		return new Navigator() {
			@Override
			public void navigate(ScreenTransition transition) {
				Activity a = current.get();
				if (a instanceof ActivityHost) {
					((ActivityHost) a).navigateTo(transition);
				}
			}
		};
	}
}
