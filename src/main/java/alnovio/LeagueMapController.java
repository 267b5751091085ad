/*
 * Drives the league map stage from server messages: onEvent caches player stats and the league
 * statuses (rebuilding the map with them), stores friend asset data in application globals, starts
 * the map through startLeagueMap when a player-info list arrives and tears it down through
 * resetLeagueMap on the local player's turn. The LeagueMapScreen field is shared by these methods
 * and is replaced on each start.
 */
package alnovio;

import android.view.View;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.infra.application.BaseApplication;

public class LeagueMapController {

	private PlayerStatsData playerInfo;
	/** The league statuses (LIST_ASSET_ITEMS), or null until they arrive. */
	private RankStatusAsset[] statuses;
	private LeagueMapScreen leagueMapListener;
	private boolean active;
	private boolean screenFlag;

	public LeagueMapController() {
	}

	/**
	 * Any earlier listener is disposed before a new one is made, so the league stage never holds
	 * two at once; showOnlyStage then deactivates every other stage.
	 */
	protected void startLeagueMap() {
		ActivityHolder.getTimers().startTimer("LeaguesMapProgress");

		if (leagueMapListener != null)
			leagueMapListener.dispose();

		leagueMapListener = new LeagueMapScreen();

		GameScreenGroup leagueStage = GameAudio.INSTANCE.getStage(StageId.LEAGUE_MAP_STAGE);
		leagueStage.addActor(leagueMapListener);

		GameAudio.INSTANCE.showOnlyStage(StageId.LEAGUE_MAP_STAGE);
		refreshScreen();
	}

	/**
	 * screenFlag records whether the activity was shown before it is forced to VISIBLE, and that
	 * earlier state is what the screen receives.
	 */
	private void refreshScreen() {
		screenFlag = ActivityHolder.getGameScreen().getActivity().isShown();
		ActivityHolder.getGameScreen().getActivity().setVisibility(View.VISIBLE);
		GameScreen gameScreen = ((GameScreen) ActivityHolder.getGameScreen().getActivity().getScreen());
		gameScreen.setLeagueMapVisible(screenFlag);
	}

	/**
	 * Map mode is set to the opposite of the activity's current shown state, and the activity is
	 * refreshed only when it was not shown.
	 */
	public void toggleScreen() {
		GameActivity activity = ActivityHolder.getGameScreen().getActivity();
		screenFlag = ActivityHolder.getGameScreen().getActivity().isShown();
		activity.setVisibility(screenFlag ? View.VISIBLE : View.INVISIBLE);
		GameScreen gameScreen = ((GameScreen) activity.getScreen());
		gameScreen.setMapMode(!screenFlag);
		if (!screenFlag) {
			activity.refresh();
		}
	}

	public boolean isLeagueMapVisible() {
		GameScreenGroup leagueStage = GameAudio.INSTANCE.getStage(StageId.LEAGUE_MAP_STAGE);
		return ActivityHolder.getTimers().getView().isVisible() && leagueStage.getActors().contains(leagueMapListener, true);
	}

	public void requestPlayerData() {
		String localPlayerName = TelletiaPokerApplication.getInstance().getGameState().getLocalPlayerName();
		boolean holdem = ActivityHolder.getGameScreen().getActivity().isVariant(GameVariant.HOLDEM);
		TelletiaPokerApplication.getInstance().getPlayer().requestPlayerInfo(localPlayerName, holdem);
		TelletiaPokerApplication.getInstance().getPlayer().send(new AssetGroupRequest(0, 0, 0, 0, null, 0, true, -1));
	}

	/** The status whose id plus 200 is the player's status id, or null. */
	public RankStatusAsset getStatus(int playerStatusId) {
		for (int i = 0; statuses != null && i < statuses.length; i++) {
			if (statuses[i].statusId + 200 == playerStatusId) {
				return statuses[i];
			}
		}
		return null;
	}

	/**
	 * Returns true when the message was consumed. The kind's id picks which enum the kind is cast
	 * to; any other family or constant falls through to false.
	 */
	public boolean onEvent(BaseMessage message) {
		MessageKind kind = message.getKind();
		if (kind.getId() == R.id.enum_infra_type) {
			switch ((ErrorType) kind) {
			case LIST_PLAYER_INFO:
				TourTableMessage msg = (TourTableMessage) message;
				AssetData player = null;
				BaseMessage[] players = msg.getElements();
				int id = -1;
				// Only the first element is used. A negative assetId is stored under the bare key,
				// otherwise the id is appended, so id 7 becomes LeagueMapFriendsData7. With a null
				// or empty list id stays -1 and no level is set.
				if (players != null && players.length > 0) {
					player = (AssetData) players[0];
					id = player.assetId;
					if (id < 0) {
						BaseApplication.putData("LeagueMapFriendsData", player);
					} else {
						BaseApplication.putData(new StringBuilder().append("LeagueMapFriendsData").append(id).toString(), player);

					}
				}

				// Before the first start there is no map yet to take the level.
				if (id > -1 && leagueMapListener != null) {
					// The level is the asset id minus 200, so id 205 gives level 5.
					leagueMapListener.setLevel(id - 200);
				}

				if (!isLeagueMapVisible())
					startLeagueMap();
				return true;
			case LIST_ASSET_ITEMS:
				statuses = ((AssetGroup) message).assets;
				if (leagueMapListener != null)
					leagueMapListener.rebuild();
				return true;
			default:
				break;
			}
		} else if (kind.getId() == R.id.enum_game_type) {
			switch ((GameListType) kind) {
			case PLAYER_INFO:
				playerInfo = (PlayerStatsData) message;
				if (leagueMapListener != null)
					leagueMapListener.rebuild();
				TelletiaPokerApplication.getInstance().getPlayer().showScreen(0, 7);
				return true;
			default:
				break;
			}
		} else if (kind.getId() == R.id.enum_game_actions_type) {
			switch ((MessageCode) kind) {
			case GAME_TURN:
				TurnInfo turnInfo = (TurnInfo) message;
				String playerName = turnInfo.currentPlayer.playerId;
				String localPlayerName = TelletiaPokerApplication.getInstance().getGameState().getLocalPlayerName();

				// Only the local player's turn resets the map, but other players' turns are still
				// reported as consumed.
				if (playerName.equals(localPlayerName)) {
					resetLeagueMap();
				}
				return true;
			default:
				break;
			}
		}

		return false;
	}

	public PlayerStatsData getPlayerInfo() {
		return playerInfo;
	}

	public void onPause() {
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Stages are always re-activated, while the timer stop, listener stop and clearing of active
	 * run only once a listener has been created.
	 */
	public void resetLeagueMap() {
		GameAudio.INSTANCE.showStages();
		if (leagueMapListener != null) {
			Timers.stopTimer("LeaguesMapProgress");
			leagueMapListener.stop();
			active = false;
		}
	}
}
