/*
 * Holds the game's shared screen state as an enum singleton: initStages indexes the stage groups
 * by StageId and then builds the per-variant managers, which the rest of the game reads through
 * the getters. The stage helpers switch stages on and off and forward stage messages.
 * disposeManagers releases everything, so initStages must run again before stages or managers are
 * used. A callback registered through runWhenReady fires once the league map controller exists.
 */
package alnovio;

import java.util.ArrayList;
import java.util.HashMap;

public enum GameAudio {
	/**
	 * Each constant keeps its own fields; every call shown goes through INSTANCE.
	 */
	INSTANCE,
	Managers;

	private HashMap<StageId, GameStage> stageScreens;
	private GameScreen gameScreen;
	private DialogManager dialogManager;
	private GameManager gameManager;
	private PotController potController;
	private BonusManager bonusManager;
	private TableManager tableManager;
	private CommunityCardsController communityCards;
	private EventManager eventManager;
	private LobbyManager lobbyManager;
	private MessageManager messageManager;
	private LeagueMapController leagueMapController;
	private PlayerManager playerManager;
	/**
	 * At most one waiting callback, set by runWhenReady and cleared after it runs.
	 */
	private ReadyCallback pendingCallback;

	private SoundPlayer soundPlayer;
	private PopupManager popupManager;
	private UiTaskQueue taskQueue;
	private BuddyManager buddyManager;

	/** The queue of the popups the table shows one at a time, made on first use. */
	public synchronized PopupManager getPopupManager() {
		if (popupManager == null) {
			popupManager = new PopupManager();
		}
		return popupManager;
	}

	/** The player of the short sound effects (buttons, sliders, table sounds), made on first use. */
	public synchronized SoundPlayer getSoundPlayer() {
		if (soundPlayer == null) {
			soundPlayer = com.telletia.infra.application.BaseApplication.getInstance().getUiFactory()
					.createSoundEffectPlayer();
		}
		return soundPlayer;
	}

	public void initStages(ArrayList<GameStage> stages, GameScreen gameScreen) {
		stageScreens = new HashMap<StageId, GameStage>();
		this.gameScreen = gameScreen;

		// Only GameScreenGroup stages are kept, which lets getStage and the other helpers cast
		// every stored value to GameScreenGroup.
		for (GameStage stage : stages) {
			if (stage instanceof GameScreenGroup) {
				StageId stageId = ((GameScreenGroup) stage).getStageId();
				stageScreens.put(stageId, stage);
			}
		}

		setupForVariant(gameScreen);
	}

	private void setupForVariant(GameScreen gameScreen) {
		GameVariant variant = gameScreen.getConfig().getVariant();

		// Hold'em builds the full manager set, while Ultimate builds only the event, lobby, table
		// and game managers, so the other getters return null under Ultimate. Any other variant
		// builds none.
		switch (variant) {
		case HOLDEM:
			initHoldemManagers(gameScreen);
			break;
		case ULTIMATE:
			initUltimateManagers(gameScreen);
			break;
		}

		// The controller is made once; the pending callback fires right after and is cleared so it
		// never runs twice.
		if (leagueMapController == null) {
			leagueMapController = new LeagueMapController();

			if (pendingCallback != null) {
				pendingCallback.onReady();
				pendingCallback = null;
			}
		}
	}

	private void initHoldemManagers(GameScreen gameScreen) {
		// Each manager is created only when absent, so calling initStages again keeps the existing
		// instances.
		if(gameManager == null){
			gameManager = new GameProtocolManager();
		}

		if (playerManager == null) {
			playerManager = new PlayerManager();
		}

		if(bonusManager == null){
			bonusManager = new BonusManager();
		}

		if(tableManager == null){
			tableManager = new TableSeatsController();
		}

		if(potController == null){
			potController = new PotController();
		}

		if(communityCards == null){
			communityCards = new CommunityCardsController();
		}

		if(eventManager == null){
			eventManager = new TableScreenController();
		}

		if(dialogManager == null){
			dialogManager = new DialogManager();
		}

		if(lobbyManager == null){
			lobbyManager = new LobbyManager();
		}

		if(messageManager == null){
			messageManager = new MessageManager();
		}

	}

	private void initUltimateManagers(GameScreen gameScreen) {
		if(eventManager== null){
			eventManager = new UltimateEventManager();
		}

		if(lobbyManager== null){
			lobbyManager = new LobbyManager();
		}

		if(tableManager == null){
			tableManager = new UltimateTableManager();
		}

		if(gameManager == null){
			gameManager = new UltimateGameManager();
		}

	}

	public GameScreenGroup getStage(StageId id) {
		// Returns null before initStages and for an id that was never registered.
		return stageScreens != null ? (GameScreenGroup) stageScreens.get(id) : null;
	}

	public DialogManager getDialogManager() {
		return dialogManager;
	}

	public CommunityCardsController getTrackingManager() {
		return communityCards;
	}

	public TableManager getTournamentManager() {
		return tableManager;
	}

	public BonusManager getBonusManager() {
		return bonusManager;
	}

	public PlayerManager getPlayerManager() {
		return playerManager;
	}

	public LobbyManager getLobbyManager() {
		// Unlike the other getters, this one creates the lobby manager on demand, so it never
		// returns null.
		lobbyManager = lobbyManager == null ? new LobbyManager() :lobbyManager;
		return lobbyManager;
	}

	public PotController getChipManager() {
		return potController;
	}

	public EventManager getEventManager() {
		return eventManager;
	}

	public MessageManager getMessageManager() {
		return messageManager;
	}


	public LeagueMapController getLeagueMapController() {
		return leagueMapController;
	}
	
	public GameManager getGameManager() {
		return gameManager;
	}

	/**
	 * Both casts throw ClassCastException when the stored game manager belongs to the other
	 * variant.
	 */
	public GameProtocolManager getHoldemGameManager() {
		return (GameProtocolManager)gameManager;
	}
	
	public UltimateGameManager getUltimateGameManager() {
		return (UltimateGameManager)gameManager;
	}
	
	public void showStage(StageId id) {
		getStage(id).setActive(true);
	}

	public void hideStages() {
		setStagesVisible(false);
	}

	public void showStages() {
		setStagesVisible(true);
	}

	private void setStagesVisible(boolean b) {
		for (GameStage st : stageScreens.values()) {
			((GameScreenGroup) st).setActive(b);
		}
	}

	public void showOnlyStage(StageId stageId) {
		// The order matters: showing first would be undone by the loop that deactivates every
		// stage.
		hideStages();
		showStage(stageId);
	}

	public void dispatchMessage(StageMessage event) {
		GameScreenGroup source = (GameScreenGroup) event.getSource();
		StageId sourceId = source.getStageId();
		for (GameStage stage : stageScreens.values()) {
			GameScreenGroup dest = (GameScreenGroup) stage;
			// Stages are compared by id, so every stage except the sender receives the event.
			if(dest.getStageId() != sourceId){
				dest.dispatch(event);
			}
		}
	}

	/**
	 * Each manager is released and its field nulled so a later setupForVariant builds fresh ones;
	 * the lobby manager is only dropped and the league controller only gets onPause. Clearing the
	 * map makes getStage return null until initStages runs again.
	 */
	public void disposeManagers() {
		if (playerManager != null) {
			playerManager.dispose();
			playerManager = null;
		}
		
		if (gameManager != null) {
			gameManager.dispose();
			gameManager = null;
		}

		if (potController != null) {
			potController.release();
			potController = null;
		}

		if (bonusManager != null) {
			bonusManager.release();
			bonusManager = null;
		}

		if (tableManager != null) {
			tableManager.dispose();
			tableManager = null;
		}

		if (communityCards != null) {
			communityCards.dispose();
			communityCards = null;
		}

		if (eventManager != null) {
			eventManager.dispose();
			eventManager = null;
		}

		if (dialogManager != null) {
			dialogManager.dispose();
			dialogManager = null;
		}

		if (lobbyManager != null) {
			lobbyManager = null;
		}

		if (messageManager != null) {
			messageManager.dispose();
			messageManager = null;
		}

		if (leagueMapController != null) {
			leagueMapController.onPause();
			leagueMapController = null;
		}

		stageScreens.clear();
	}

	/** The player's game settings (sound on or off...), or null before the application exists. */
	public GameSettings getSettings() {
		com.telletia.infra.application.BaseApplication app = com.telletia.infra.application.BaseApplication.getInstance();
		return app != null ? com.telletia.infra.application.BaseApplication.getGameSettings(app) : null;
	}

	/** The queue of the table's UI steps (the buy-in dialog...), made on first use. */
	public synchronized UiTaskQueue getTaskQueue() {
		if (taskQueue == null) {
			taskQueue = new UiTaskQueue();
		}
		return taskQueue;
	}

	/**
	 * The Hold'em seats controller, whose seating may be pending (paused until the next hand).
	 * The cast throws under Ultimate, which has no seat layout.
	 */
	public TableSeatsController getSeatingState() {
		return (TableSeatsController) tableManager;
	}

	/** The table's handler of buddy requests from other seated players, made on first use. */
	public synchronized BuddyManager getBuddyManager() {
		if (buddyManager == null) {
			buddyManager = new BuddyManager();
		}
		return buddyManager;
	}

	public HashMap<StageId, GameStage> getStages() {
		return stageScreens;
	}

	public GameScreen getScreen() {
		return gameScreen;
	}

	// Runs the callback at once if the league map controller exists, otherwise keeps it until it is created.
	public void runWhenReady(ReadyCallback callback) {
		// A second call made before the controller exists replaces the first waiting callback.
		if (leagueMapController != null) {
			callback.onReady();
		} else {
			pendingCallback = callback;
		}
	}

	/** The screen stage over the table (top bar and buttons), hidden while the seats fly in. */
	public GameScreenGroup getTopPanel() {
		return getStage(StageId.SCREEN_STAGE);
	}

	/** The action panel of the table's event manager. */
	public ActionPanel getControls() {
		return eventManager.getPanel();
	}
}
