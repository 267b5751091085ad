package alnovio;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import com.telletia.holdem.activities.base.DPBaseMenuActivity;
import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

/**
 * The GameController of the table's GL view (DPGameGdxFragment): it renders the current libGDX
 * Screen, keeps the table data of the table shown, and is the table's door to the hosting
 * activity (popups, tour results, the buy-in dialog). While it exists, ActivityHolder returns it
 * as the game screen.
 */
public class GameTableScreen extends GameController {

	private final ScreenHost host;
	private final GameTable table = new GameTable();
	private Screen screen;
	private GameState tableData;
	private Dialog activeDialog;
	private final PopupManager popupQueue = new PopupManager();
	/** The table's messages kept until the table's screen and its managers exist. */
	private final java.util.List<BaseMessage> pendingMessages = new java.util.ArrayList<BaseMessage>();

	public GameTableScreen(ScreenHost host) {
		this.host = host;
		ActivityHolder.setGameScreen(this);
		// A new game view: the managers of a table an earlier view showed are released, so they
		// no longer take the table's messages.
		if (GameAudio.INSTANCE.getGameManager() != null) {
			GameAudio.INSTANCE.disposeManagers();
		}
	}

	@Override
	public void create() {
		ActivityHolder.setGameScreen(this);
		// the table lays itself out in the display's pixels (ScreenSize), measured before it is built
		BaseApplication.getInstance().getScreenInfo().getScreenSize();
	}

	@Override
	public void resize(int width, int height) {
		if (screen != null) {
			screen.resize(width, height);
		}
	}

	@Override
	public void render() {
		if (screen != null) {
			screen.render(Gdx.graphics.getDeltaTime());
		}
	}

	@Override
	public void pause() {
		if (screen != null) {
			screen.pause();
		}
	}

	@Override
	public void resume() {
		if (screen != null) {
			screen.resume();
		}
	}

	@Override
	public void dispose() {
		setScreen(null);
	}

	/**
	 * Server responses reach the table's managers through their event buses once the managers
	 * exist. Before that, a TABLE_DATA (a seat was found) keeps its table's data and has the
	 * table's screen built on the render thread; the table's messages that arrive until then are
	 * kept (a hand's START_ROUND too) and handed to the new managers, TABLE_DATA first.
	 */
	@Override
	public void handleResponse(StateMachineMessageType messageType, BaseMessage message,
			ListenerParam listenerParam) {
		if (messageType != StateMachineMessageType.SM_RAW_SERVER_MESSAGE) {
			return;
		}
		BaseMessage content = ((ServerMessage) message).getContent();
		MessageKind kind = content.getKind();
		synchronized (pendingMessages) {
			if (screen != null && GameAudio.INSTANCE.getGameManager() != null) {
				return;
			}
			if (kind == ErrorType.TABLE_DATA) {
				tableData = (GameState) content;
				if (pendingMessages.isEmpty()) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							openTableScreen();
						}
					});
				}
				pendingMessages.add(content);
			} else if (!pendingMessages.isEmpty()
					&& (kind instanceof MessageCode || kind instanceof TableEventType || kind == GameListType.START_ROUND)) {
				pendingMessages.add(content);
			}
		}
	}

	/**
	 * Builds the table's screen (and with it the managers): the Ultimate screen for a
	 * single-player Ultimate table, else the Hold'em screen. The kept messages go to the game
	 * manager and to the event manager (the Ultimate bottom bar follows ULTIMATE_GAME_BUTTONS).
	 */
	private void openTableScreen() {
		if (screen == null) {
			boolean ultimate = tableData != null && tableData.gameType == GameType.SINGLE_PLAYER
					&& tableData.gameStyle == GameStyle.ULTIMATE;
			setScreen(ultimate ? new UltimateTableScreen() : new HoldemTableScreen());
		}
		synchronized (pendingMessages) {
			GameManager manager = GameAudio.INSTANCE.getGameManager();
			EventManager events = GameAudio.INSTANCE.getEventManager();
			for (BaseMessage kept : pendingMessages) {
				manager.onMessage(kept.getKind(), kept, null);
				if (events != null) {
					events.onMessage(kept.getKind(), kept, null);
				}
			}
			pendingMessages.clear();
		}
	}

	/** The game view this controller renders into, as the table code sees it. */
	public GameActivity getActivity() {
		return new GameActivity(this);
	}

	public Screen getScreen() {
		return screen;
	}

	/** Hides the current screen and shows the new one (none when null). */
	public void setScreen(Screen newScreen) {
		if (screen != null) {
			screen.hide();
		}
		screen = newScreen;
		if (screen != null) {
			screen.show();
			if (Gdx.graphics != null) {
				screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			}
		}
	}

	/** The screen navigation of the table; its current screen is the one rendered. */
	public GameTableScreen getNavigator() {
		return this;
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	public void setMode(int mode) {
	}

	/**
	 * Back pressed while the table is shown: the player leaves the table shown (LeaveTable), the
	 * table's stages are hidden and its managers released, so they no longer take its messages,
	 * and the hosting menu hides the game view (which drops the table's data and screen).
	 */
	public void goBack() {
		GameState shown = getTableData();
		BaseApplication.getInstance().getPlayerState().leaveGameTable(shown != null ? shown.id : null);
		GameAudio.INSTANCE.hideStages();
		GameAudio.INSTANCE.disposeManagers();
		if (host instanceof DPBaseMenuActivity) {
			((DPBaseMenuActivity) host).setMainVisibility(View.INVISIBLE);
		}
	}

	public GameTable getTable() {
		return table;
	}

	/**
	 * The data of the table shown, kept by the variant's table manager (the one set here before
	 * the manager has any), or null when no table is shown.
	 */
	public GameState getTableData() {
		TableManager manager = GameAudio.INSTANCE.getTournamentManager();
		GameState state = manager != null ? manager.getTableData() : null;
		return state != null ? state : tableData;
	}

	public void setTableData(GameState tableData) {
		this.tableData = tableData;
	}

	/** The dialog the table opened over the game (the buy-in), or null. */
	public Dialog getActiveDialog() {
		return activeDialog != null && activeDialog.isShowing() ? activeDialog : null;
	}

	/** The popups shown on the hosting screen one at a time. */
	public PopupManager getPopupQueue() {
		return popupQueue;
	}

	public void showPopup(final PopupModel popup) {
		runOnHost(new Runnable() {
			@Override
			public void run() {
				host.showPopup(popup);
			}
		});
	}

	public void showTourResult(TourPlayerResult result) {
		showPopup(result);
	}

	/** Opens the buy-in dialog of the table over the game. */
	public void showBuyIn(final BuyInInfo buyInInfo) {
		runOnHost(new Runnable() {
			@Override
			public void run() {
				Activity activity = host.getActivity();
				if (activity instanceof BaseActivity && !activity.isFinishing()) {
					activeDialog = new BuyInSliderDialog((BaseActivity) activity, buyInInfo, true, null);
					activeDialog.show();
				}
			}
		});
	}

	/**
	 * A server error reached the hosting activity, which has already queued its error popup (the
	 * activity's own handling runs first). The table closes the buy-in dialog it opened, so that
	 * the dialog does not stay over that popup.
	 */
	public void onServerError(ServerEvent event) {
		runOnHost(new Runnable() {
			@Override
			public void run() {
				if (activeDialog != null && activeDialog.isShowing()) {
					activeDialog.dismiss();
				}
				activeDialog = null;
			}
		});
	}

	/** Tells the hosting activity to refresh its own views. */
	public void refreshActivity() {
		runOnHost(new Runnable() {
			@Override
			public void run() {
				Activity activity = host.getActivity();
				if (activity != null) {
					activity.getWindow().getDecorView().invalidate();
				}
			}
		});
	}

	private void runOnHost(Runnable runnable) {
		Activity activity = host != null ? host.getActivity() : null;
		if (activity != null) {
			activity.runOnUiThread(runnable);
		}
	}
}
