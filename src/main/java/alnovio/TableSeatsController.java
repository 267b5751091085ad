/*
 * Runs a five-seat table view: the background, dealer button, seats and waiting label on two stage
 * layers, plus the dealer chip, chip transfers, pot payouts, best-hand panel and challenge info
 * panel. Seating is steered by the flags tableBusy, handStarted, seatingPending and
 * seatingDeferred, which the hand and seating methods set. updateSeating, run by
 * TableSeatsUpdater, which the player manager holds as its listener, reads these flags to either
 * start the local player's seating animation or just refresh all seats. refreshTable clears the
 * table and rebuilds it at once, or, on rush tables, after MoveToSeatCallback slides in a new
 * table view.
 */
package alnovio;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;

public class TableSeatsController extends BaseTableController {
	private TableUpdater updater;
	/**
	 * Indexed 0 to 4 in step with playerSlots. rebuildTable replaces these with new seats, and
	 * dispose sets the array to null.
	 */
	CardSeat[] seats;
	private boolean seatsEnabled;

	/**
	 * Button position from 0 to 4. rotateButton moves it and clearTableBets resets it to 0.
	 */
	private int buttonSeat = 0;
	/**
	 * Set while a hand or seating animation is under way, or when setTableData sees a player in
	 * game. endHand and resetHandFlags clear it.
	 */
	protected boolean tableBusy = false;
	private boolean handStarted = false;
	/**
	 * Set by pauseSeating and cleared by startNewHand, resumeSeating, endHand and resetHandFlags.
	 */
	private boolean seatingPending = false;
	/**
	 * True between beginSeating and finishSeating; updateSeating does nothing while it is set.
	 */
	private boolean seatingDeferred = false;
	/**
	 * Button seat saved by pauseSeating; -1 means nothing is saved.
	 */
	private int pendingButtonSeat = -1;
	private SeatReadyListener seatListener;
	/**
	 * The last server seat id given to showDealerChip, including -1 or an id that matched no seat.
	 */
	private int activeSeat;
	private SeatDealer dealerButton;
	/**
	 * Starts as whatever ActivityHolder holds when the controller is built; initSeats reads it.
	 */
	GameState tableData = ActivityHolder.getGameState();
	private GameScreenGroup gameStageLayer = GameAudio.INSTANCE.getStage(StageId.GAME_STAGE);
	private GameScreenGroup tableStageLayer = GameAudio.INSTANCE.getStage(StageId.TABLE_STAGE);
	/**
	 * Player views from the player manager, read by index alongside seats and reloaded in
	 * rebuildTable.
	 */
	private PokerTable[] playerSlots = GameAudio.INSTANCE.getPlayerManager().getPlayers();
	TableLogoView tableStage;
	/**
	 * clearAnimations advances each entry here. removedAnimations holds the entries queued through
	 * addPendingAnimation, which the next clearAnimations drops from this list.
	 */
	private ArrayList<ChipTransferAnimation> pendingAnimations;
	private ArrayList<ChipTransferAnimation> removedAnimations;
	private TableInfoBar waitingLabel;
	private SeatAnimator seatOverlay;
	/**
	 * Created anew by each startDealing and read by DealCardCallback.
	 */
	CardRevealController dealAnimator;
	private ChallengeHost infoPanel;
	private SkinImage dealerChip;
	private BestHandPanel bestHand;

	/**
	 * The order matters. Seats must exist before the updater is attached, so a player-manager
	 * callback finds them, and before addSeatsToStage adds them. tableData is already set by its
	 * field initialiser when initSeats reads it.
	 */
	public TableSeatsController() {
		initTableStage();// tableStage
		initDealerButton();//dealerButton
		initSeats();// seats
		attachUpdater();
		addSeatsToStage();// gameStageLayer
		initWaitingLabel();//waitingLabel
	}

	private void initTableStage() {
		tableStage = new TableLogoView();
		tableStageLayer.addActor(tableStage);
	}

	private void attachUpdater() {
		GameAudio.INSTANCE.getPlayerManager().setListener(getUpdater());
	}

	/**
	 * Created once and reused, so the player manager always gets the same instance.
	 */
	public TableUpdater getUpdater() {
		if (updater == null) {
			updater = new TableSeatsUpdater(this);
		}
		return updater;
	}

	// Ensure seat images and views are set up correctly without animations
	private void updateAllSeats() {

		for (int i = 0; i < 5; i++) {
			updateSeat(i);
		}

	}

	/**
	 * For an occupied slot, the player view is attached to the seat. For an empty slot, the seat
	 * shows as open only on a cash table with table data.
	 */
	private void updateSeat(int i) {
		boolean actorExists = playerSlots[i] != null;
		if (actorExists) {
			seats[i].setActor(playerSlots[i]);

			seats[i].runPendingActions();
		} else {
			boolean seatAvailable = isCashGame() && tableData != null;
			seats[i].applyState(seatAvailable);
		}
	}

	/**
	 * False for rush pace and for tournaments.
	 */
	public boolean isCashGame() {
		return ActivityHolder.getGamePace() != GamePace.RUSH && ActivityHolder.getGameType() != GameType.TOUR;
	}

	/**
	 * Example: handStarted true, tableBusy false, seatingPending false and the local player
	 * playing make shouldStartNewHand true, so the hand is marked busy and the seating animation
	 * starts. With seatingPending set while no hand runs, nothing happens until the pause is
	 * lifted. shouldStartSeating and heroAlreadyAtTable never both hold, since one needs no active
	 * player and the other needs one.
	 */
	final void updateSeating() {
		boolean heroWasJoined = seatingPending && !handStarted && !tableBusy;

		boolean heroAlreadyAtTable = GameAudio.INSTANCE.getPlayerManager().hasActivePlayer() && GameAudio.INSTANCE.getPlayerManager().getActivePlayer().isPlaying();
		boolean shouldStartNewHand = !tableBusy && handStarted && heroAlreadyAtTable;
		boolean shouldStartSeating = !seatingDeferred && !heroAlreadyAtTable && !GameAudio.INSTANCE.getPlayerManager().hasActivePlayer();

		// Restore the button seat saved by pauseSeating()
		if (!heroWasJoined && shouldStartSeating && pendingButtonSeat != -1) {
			buttonSeat = pendingButtonSeat;
			pendingButtonSeat = -1;
		}
		// Order of these checks is important switch might not work
		if (!heroWasJoined && !seatingDeferred) {

			// When we just got a new hand
			if (shouldStartNewHand) {
				tableBusy = true;
				pendingButtonSeat = -1;
				// beginSeating sets seatingDeferred, so later updates are ignored until
				// finishSeating, which SeatPlacementListener reaches once the seat is placed.
				beginSeating();
				seatDealerPlayer();
			}
			// When we just sit at the table, we should clear all the irrelevant seats
			else if (shouldStartSeating || heroAlreadyAtTable || tableBusy) {
				updateAllSeats();
			}
		}

	}

	/**
	 * Blocks the game event queue under seatingAnimationKey, and SeatPlacementListener handles
	 * that key once the seat is placed. This is called only when an active player exists, and that
	 * player's seat id must be 0 to 4.
	 */
	private void seatDealerPlayer() {
		GameAudio.INSTANCE.getHoldemGameManager().blockQueue("seatingAnimationKey");
		PokerTable dealer = GameAudio.INSTANCE.getPlayerManager().getActivePlayer();
		stopSeatAnimations();
		CardSeat seat = seats[dealer.getSeatId()];

		seat.setActor(dealer);
		seat.scheduleReveal();

		GameAudio.INSTANCE.getSoundPlayer().play(R.raw.sit);
	}

	private void initDealerButton() {
		dealerButton = new SeatDealer();
		tableStageLayer.addActor(dealerButton);
	}

	/**
	 * Each call builds five new seats that share one SeatPlacementListener. On rush, tournament or
	 * data-less tables the seats start cleared.
	 */
	private void initSeats() {
		seats = new CardSeat[5];

		for (int i = 0; i < 5; i++) {
			seats[i] = new CardSeat(i);
			seats[i].setListener(getSeatListener());
			if (!isCashGame() || tableData == null) {
				seats[i].clearView();
			}

		}
	}

	private SeatReadyListener getSeatListener() {
		if (seatListener == null) {
			seatListener = new SeatPlacementListener(this);
		}

		return seatListener;
	}

	final SeatAnimator getSeatOverlay() {
		if (seatOverlay == null)
			seatOverlay = new SeatAnimator();
		return seatOverlay;
	}

	/**
	 * Advances the seat overlay and every pending chip animation, then drops the animations queued
	 * through addPendingAnimation.
	 */
	@Override
	public void clearAnimations() {
		if (seatOverlay != null)
			seatOverlay.update();
		if (pendingAnimations != null) {
			for (ChipTransferAnimation animation : pendingAnimations) {
				animation.update();
			}
		}

		// Removal waits until after the loop, because removing from pendingAnimations inside its
		// for-each would throw ConcurrentModificationException.
		if (removedAnimations != null && removedAnimations.size() > 0) {
			for (ChipTransferAnimation removed : removedAnimations) {
				pendingAnimations.remove(removed);
			}
		}
	}

	public void stopSeatAnimations() {
		for (int i = 0; i < seats.length; ++i) {
			seats[i].getStatus();
		}
	}

	public void addSeatsToStage() {
		for (int i = 0; i < 5; ++i) {
			gameStageLayer.addActor(seats[i]);
		}
	}

	/**
	 * Returns the first occupied seat whose actor name equals playerId, or null. The boolean from
	 * createListener serves as the occupancy test.
	 */
	public CardSeat findSeatByName(String playerId) {
		CardSeat seat = null;

		for (int i = 0; i < seats.length; ++i) {
			boolean seatOccupied = seats[i].createListener();
			if (seatOccupied) {
				String viewPlayerName = seats[i].getActor().getName();
				if (viewPlayerName.equals(String.valueOf(playerId))) {
					return seats[i];
				}
			}
		}

		return seat;
	}

	/**
	 * Returns the first occupied seat whose player is shown at position seatId (its display
	 * index), or null.
	 */
	public CardSeat findSeatByPosition(int seatId) {
		CardSeat seat = null;

		for (int i = 0; i < seats.length; ++i) {
			boolean seatOccupied = seats[i].createListener();
			if (seatOccupied && seats[i].getDisplayIndex() == seatId) {
				seat = seats[i];
				break;
			}
		}
		return seat;

	}

	/**
	 * Matches on the actor's server seat id among occupied seats only. Returns null when nothing
	 * matches.
	 */
	public CardSeat findSeatByPlayerId(int playerId) {
		CardSeat seat = null;

		for (int i = 0; i < seats.length; ++i) {
			boolean seatOccupied = seats[i].createListener();
			if (seatOccupied && seats[i].getActor().getSeatId() == playerId) {
				seat = seats[i];
				break;
			}
		}

		return seat;
	}

	public void setSeatsEnabled(boolean seatsEnabled) {
		this.seatsEnabled = seatsEnabled;
	}

	public boolean areSeatsEnabled() {
		return seatsEnabled;
	}

	public void setInfoPanelVisible(boolean b) {
		if (infoPanel != null) {
			infoPanel.onVisibilityChanged(b);
		}
	}

	/**
	 * The argument is looked up as a server seat id. activeSeat is stored even when the value is
	 * negative or unmatched, and then the chip is left unchanged. updateDealerChip and
	 * moveDealerButton later read activeSeat.
	 */
	public void showDealerChip(int seatId) {
		activeSeat = seatId;

		CardSeat seat = null;
		if (seatId > -1) {
			seat = findSeatByPlayerId(seatId);
		}
		if (seat != null) {
			Vector2 p = computeChipPosition(seat);
			dealerChip.setPosition(p.x, p.y);

			tableStageLayer.addActor(dealerChip);

			dealerChip.setVisible(true);		
			dealerChip.toFront();		
		}
	}

	/**
	 * Drops the chip image. The next showDealerChip builds a new one, and updateDealerChip does
	 * nothing until then.
	 */
	public void hideDealerChip() {
		if (dealerChip != null) {
			dealerChip.remove();
			dealerChip = null;
		}
	}

	/**
	 * true re-places the chip at activeSeat and false only hides it. Both need a chip that already
	 * exists.
	 */
	public void updateDealerChip(boolean isDealerInvisible) {
		if (dealerChip != null) {
			if (isDealerInvisible) {
				showDealerChip(activeSeat);
			} else
				dealerChip.setVisible(false);
		}
	}

	/**
	 * Starts from the seat origin and applies an offset that depends on the seat's place (its display
	 * index). Places 0 to 2 shift x down by a multiple of dealerChip.getWidth(); places 3 and 4 shift x
	 * up past seat.getWidth(). For example, place 1 with seat.getHeight() of 100 gets 65 added to y.
	 */
	private Vector2 computeChipPosition(CardSeat seat) {
		dealerChip = getDealerChip();
		Vector2 p = new Vector2(seat.getX(), seat.getY());
		float offsetRatio = 0.68F;
		switch (seat.getDisplayIndex()) {
		case 0:
			p.x -= dealerChip.getWidth() * 1.363;
			p.y += seat.getHeight() * offsetRatio;
			break;
		case 1:
			p.x -= dealerChip.getWidth() * 1.3;
			p.y += seat.getHeight() * 0.65F;
			break;
		case 2:
			p.x -= dealerChip.getWidth() * 1.3;
			p.y += seat.getHeight() * 0.65 - dealerChip.getHeight();
			break;
		case 3:
			p.x += seat.getWidth() + dealerChip.getWidth() * 1.3;
			p.y += seat.getHeight() * 0.65F;

			break;
		case 4:
			p.x += seat.getWidth() + dealerChip.getWidth() * (0.95);
			p.y += seat.getHeight() * 0.6F;

			break;
		default:
			break;
		}
		return p;
	}

	/**
	 * Loaded from Player/player.atlas on first use and kept until hideDealerChip.
	 */
	private SkinImage getDealerChip() {
		if (dealerChip == null) {
			SkinWrapper atlas = AssetManager.getInstance().getSkin("Player/player.atlas");
			dealerChip = new SkinImage(atlas, "dealer_chip");
		}
		return dealerChip;
	}

	/**
	 * Each target seat gets its own ChipTransferAnimation from the sender's seat, registered in
	 * pendingAnimations so that clearAnimations advances it. Nothing runs when the sender's seat
	 * id matches no occupied seat, or when toPlayers is null or empty.
	 */
	public void animateBets(GoodsDelivery message) {
		CardSeat fromSeat = findSeatByPlayerId(message.from.seatId);

		if (fromSeat != null) {
			ArrayList<CardSeat> targets = getSeatsForBets(message.toPlayers);

			if (targets != null) {
				for (CardSeat targetSeat : targets) {
					ChipTransferAnimation anim = new ChipTransferAnimation(gameStageLayer);

					if (pendingAnimations == null) {
						pendingAnimations = new ArrayList<>();
					}
					if (targetSeat != null || message != null) {
						pendingAnimations.add(anim);

						anim.start(fromSeat, targetSeat, message);

					}
				}
			}
		}

	}

	/**
	 * Returns null for a null or empty array. Otherwise it returns the matching seats in order,
	 * skipping ids that have no occupied seat, so the list may be empty.
	 */
	private ArrayList<CardSeat> getSeatsForBets(PlayerAtSeat[] bets) {
		ArrayList<CardSeat> betSeats = null;
		if (bets != null && bets.length > 0) {

			betSeats = new ArrayList<>();

			for (int i = 0; i < bets.length; ++i) {
				CardSeat seat = findSeatByPlayerId(bets[i].seatId);
				if (seat != null)
					betSeats.add(seat);
			}

		}
		return betSeats;
	}

	private void initWaitingLabel() {
		waitingLabel = new TableInfoBar();
		waitingLabel.setVisible(false);
		gameStageLayer.addActor(waitingLabel);
	}

	/**
	 * The first check can hide the label, but when a current player exists the second block
	 * decides in any case. Example: a current player who is not active, at a table whose data has
	 * turnActive set, sees WAIT_FOR_NEXT_HAND.
	 */
	public void updateWaitingLabel(PokerTable tableData) {
		PokerTable currentPlayer = GameAudio.INSTANCE.getPlayerManager().getActivePlayer();
		boolean hasActivePlayers = tableData.isActive();
		boolean tooFewPlayers = countActivePlayers() <= 1;

		if (!hasActivePlayers && (tooFewPlayers || currentPlayer == null)) {
			waitingLabel.setVisible(false);
		}

		if (currentPlayer != null) {
			boolean isActivePlayer = currentPlayer.isActive();

			if (isActivePlayer || getTableData() == null) {
				waitingLabel.setVisible(false);
			} else {
				waitingLabel.setVisible(true);
				StringTable localizer = TelletiaPokerApplication.getInstance().getGameState();

				if (getTableData().turnActive) {
					waitingLabel.setText(localizer.getString("WAIT_FOR_NEXT_HAND"));
				} else {
					waitingLabel.setText(localizer.getString("WAIT_FOR_PLAYERS"));
				}
			}
		}
	}

	/** Shows the local player's hand (PLAYER_HAND_DESC) on the table until the table is reset. */
	public void showBestHand(String handDesc) {
		clearBestHand();
		bestHand = new BestHandPanel(2, null, handDesc, tableStage.background);
		tableStage.addActor(bestHand);
	}

	private void clearBestHand() {
		if (bestHand != null) {
			bestHand.remove();
			bestHand = null;
		}
	}

	private void clearWaitingLabel() {
		waitingLabel.setVisible(false);
		waitingLabel.setText("");
	}

	/**
	 * An empty description leaves the label as it was.
	 */
	private void showWaitingLabel(String desc) {
		if (!desc.isEmpty()) {
			waitingLabel.setVisible(true);
			waitingLabel.setText(desc);
		}
	}

	private int countActivePlayers() {
		int counter = 0;
		for (int i = 0; i < playerSlots.length; i++) {
			if (playerSlots[i] != null) {
				boolean isActive = playerSlots[i].isActive();
				if (isActive)
					counter++;
			}
		}
		return counter;
	}

	@Override
	public GameState getTableData() {
		return tableData;
	}

	/**
	 * Resets the player, chip and tracking managers and clears both the waiting label and the
	 * best-hand panel.
	 */
	public void resetTableForNewGame() {
		GameAudio.INSTANCE.getPlayerManager().reset();
		GameAudio.INSTANCE.getChipManager().reset();
		GameAudio.INSTANCE.getTrackingManager().clearCards();
		clearWaitingLabel();
		clearBestHand();
	}

	/**
	 * endHand runs last, so updateSeating re-evaluates the fresh seats with all flags cleared.
	 */
	public void reloadTable() {
		cleanupTable();
		rebuildTable();
		endHand();
	}

	/**
	 * clearTableBets runs before hideDealerChip and resetSeatViews. Seat views are only removed
	 * from the stage here; initSeats later replaces them.
	 */
	@Override
	protected void cleanupTable() {
		resetTableForNewGame();
		GameAudio.INSTANCE.getPlayerManager().resetAll();
		clearTableBets(tableData);
		hideDealerChip();
		resetSeatViews();
	}

	public void startDealing(EndGame message) {
		startDealingAnimation(message);
	}

	private void startDealingAnimation(EndGame message) {
		dealAnimator = new CardRevealController();
		dealAnimator.setListener(createDealCallback(message));
		dealAnimator.showRound(message);
	}

	private SeatIndexListener createDealCallback(final EndGame message) {
		return new DealCardCallback(this, message);
	}

	/**
	 * seatIndex indexes pots. The payout is told whether this pot equals the last entry of pots.
	 * Every winner found by name is marked and credited pot.winAmount. When reveal descriptions
	 * exist, the waiting label ends up showing the last one found.
	 */
	void dealCardsToSeat(PotData[] pots, Integer seatIndex) {
		PotData pot = pots[seatIndex];
		playSeatSound(seatIndex, pot);
		boolean isLast = pot.equals(pots[pots.length - 1]);
		GameAudio.INSTANCE.getChipManager().processPayout(seatIndex, pot, isLast);

		for (PotPlayer playerCard : pot.players) {
			PokerTable t = GameAudio.INSTANCE.getPlayerManager().findPlayer(playerCard.name);

			if (t != null) {
				PlayerCards data = (PlayerCards) dealAnimator.getRevealMap().get(t.getName());
				if (data != null)
					showWaitingLabel(data.description);
				t.markWinner();
				ActivityHolder.addWinnings(pot.winAmount, t);
			}
		}
	}

	/**
	 * Plays no sound itself. For a pot with winAmount above 0, it blocks the game event queue
	 * under one key per winner, built from the index, the pot id and the winner's seat id.
	 */
	private void playSeatSound(int seatIndex, PotData pot) {
		if (pot.winAmount > 0)
			for (PotPlayer playerCard : pot.players) {
				String potK = PotData.buildKey(seatIndex, pot.potId, playerCard.seatId);

				GameAudio.INSTANCE.getHoldemGameManager().blockQueue(potK);
			}
	}

	/**
	 * Moves the button to the next playing slot after activeSeat.
	 */
	public void moveDealerButton() {

		int nextActiveSeat = nextActiveSeat(activeSeat);

		dealerButton.dealSeats(nextActiveSeat);

	}

	/**
	 * Scans at most size slots, starting at startIndex + 1 and wrapping. Example with 5 slots,
	 * startIndex 3 and only slot 1 playing: it checks 4, 0 and 1, then returns 1. With no slot
	 * playing, the scan wraps fully and returns (startIndex + 1) % size.
	 */
	private int nextActiveSeat(int startIndex) {
		int size = playerSlots.length;
		int index = (startIndex + 1) % size;
		for (int j = 0; j < size; j++) {
			PokerTable seat = playerSlots[index];

			if (seat != null && seat.isPlaying()) {
				break;
			}
			index = (index + 1) % size;
		}

		return index;
	}

	/**
	 * Only ever sets tableBusy, never clears it; setTableDataSilently skips even that.
	 */
	public void setTableData(GameState tableData) {
		this.tableData = tableData;
		if (tableData != null) {
			boolean isAtTable = hasSeatedPlayers(tableData);
			if (isAtTable) {
				tableBusy = true;
			}
		}
	}

	/**
	 * Null entries are skipped, but players itself must be non-null.
	 */
	private boolean hasSeatedPlayers(GameState tableData) {
		boolean isAtTable = false;

		for (Player pli : tableData.players) {
			if (pli != null && pli.inGame) {
				isAtTable = true;
				break;
			}
		}
		return isAtTable;
	}

	@Override
	public void dispose() {
		disposeSeats();

		if (dealerButton != null) {
			dealerButton.dispose();
		}
		super.dispose();
	}

	/**
	 * After dispose, seats is null, so methods that loop over it must not run.
	 */
	private void disposeSeats() {
		if (seats != null) {
			for (int i = 0; i < seats.length; i++) {
				seats[i].dispose();
			}
			seats = null;
		}
	}

	public int getButtonSeat() {
		return buttonSeat;
	}

	// Advances the button seat by the player's offset from seat 2
	public void rotateButton(Player player) {
		int seatDistance = seatOffset(player.getSeatPosition());

		// Example: buttonSeat 1 and seat position 4 give offset 3, so the button moves to 4.
		buttonSeat = (seatDistance + buttonSeat) % 5;
	}

	/**
	 * Gives 2 - seatPosition wrapped into 0 to 4 for positions 0 to 4: position 2 gives 0,
	 * position 0 gives 2, and position 3 gives 4.
	 */
	private int seatOffset(int seatPosition) {
		int result = 2 - seatPosition;

		if (result < 0)
			result += 5;
		return result;
	}

	@Override
	protected void onLayoutChanged(MessageKind msgKind, BaseMessage msg) {
	}

	@Override
	protected void onBetUpdate(BetUpdate bup) {
	}

	/**
	 * Adds to removedAnimations, so the next clearAnimations drops pendingAnim from
	 * pendingAnimations.
	 */
	public void addPendingAnimation(ChipTransferAnimation pendingAnim) {
		if (removedAnimations == null)
			removedAnimations = new ArrayList<>();
		removedAnimations.add(pendingAnim);
	}

	private void resetSeatViews() {

		for (CardSeat sSeat : seats) {
			if (sSeat != null) {
				sSeat.remove();

			}
		}
	}

	/**
	 * tableData is stored before cleanupTable because clearTableBets reads it. On rush tables with
	 * the transition enabled, rebuilding and applying the data wait until the slide ends in
	 * ReturnSeatRunnable.
	 */
	@Override
	public void refreshTable(final GameState tableData) {
		this.tableData = tableData;
		cleanupTable();

		boolean playRushAnimation = tableData.gamePace == GamePace.RUSH && ActivityHolder.isRushTransitionEnabled();
		if (playRushAnimation) {			
			startRushTransition();
		} else {
			
			rebuildTable();
			applyTableData(tableData);
		}
	}

	/**
	 * Every entry of players must be non-null.
	 */
	private void clearTableBets(GameState tableData) {
		buttonSeat = 0;
		if (tableData != null) {
			Player[] players = tableData.players;
			if (players != null) {

				for (Player player : players) {
					player.setDone(false);					
				}

			}
		}
	}

	/**
	 * The tournament manager is cast to TableSeatsController, so its setTableData can mark that
	 * table busy. The dealer chip, seat bets, pots and community cards are shown before the
	 * TableData event is handled.
	 */
	public void applyTableData(GameState tableData) {
		((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).setTableData(tableData);
		GameAudio.INSTANCE.getPlayerManager().onTableCreated(tableData);
		showDealerChip(tableData.dealerIndex);
		applyTableBets(tableData);
		GameAudio.INSTANCE.getChipManager().showPots(tableData.pots, false);
		GameAudio.INSTANCE.getTrackingManager().showCards(tableData.communityCards, false);
		GameAudio.INSTANCE.getHoldemGameManager().handleEvent("TableData");
	}

	/**
	 * Needs an info panel to exist; seat 0 is never reported as the dealer seat.
	 */
	public boolean isDealerSeat(int seatId) {

		return infoPanel.getStatus() == seatId && seatId != 0;

	}

	/**
	 * The first call creates the panel at the top edge of the screen and hides the header bar;
	 * later calls only update it.
	 */
	public void setInfoPanelData(ChallengeInfo message) {

		if (infoPanel == null) {
			infoPanel = new ChallengeView(message);
			gameStageLayer.addActor((Actor) infoPanel);
			((Actor) infoPanel).setY(ScreenSize.height - ((Actor) infoPanel).getHeight());
			if (GameAudio.INSTANCE.getScreen().getHeaderBar() != null) {
				GameAudio.INSTANCE.getScreen().getHeaderBar().setVisible(false);
			}
		} else {
			infoPanel.updateData(message);
		}

	}

	public boolean hasInfoPanel() {
		return infoPanel != null;
	}

	/**
	 * getInfoPanelData and setInfoPanelExpanded both need an existing panel.
	 */
	public ChallengeInfo getInfoPanelData() {
		return ((ChallengeView) infoPanel).getSession();
	}

	public boolean isInfoPanelExpanded() {
		// A table without an info panel (none created yet) has nothing expanded.
		return infoPanel != null && ((ChallengeView) infoPanel).createListener();
	}

	public boolean isInfoPanelCreated() {
		return infoPanel != null;

	}

	public void setInfoPanelExpanded(boolean b) {
		((ChallengeView) infoPanel).setClosedByUser(b);
	}

	public void removeInfoPanel() {
		if (infoPanel != null) {
			infoPanel.reset();
			((Actor) infoPanel).remove();
			infoPanel = null;
		}
	}

	/**
	 * Both panel animations do nothing when no panel exists.
	 */
	public void updateInfoPanel(float duration, ChallengeStepCallback callBack) {
		if (infoPanel != null)
			infoPanel.showChallenge2(true, duration, callBack);

	}
	public void animateInfoPanel(boolean visible, float showReason, float hideReason, ChallengeStepCallback callBack) {
		if (infoPanel != null)
			infoPanel.setChallengeVisible(visible, false, showReason, hideReason, false, callBack);

	}

	/**
	 * Bets whose id matches no player are skipped, and chips are added by player name.
	 */
	private void applyTableBets(GameState tableData) {
		for (SeatBet seatBet : tableData.seatsBet) {
			PokerTable t = GameAudio.INSTANCE.getPlayerManager().getPlayer(seatBet.id);

			if (t != null) {
				GameAudio.INSTANCE.getChipManager().addPlayerChips(seatBet.amount, t.getName());
			}
		}

	}

	/**
	 * The new view is added now, and MoveToSeatCallback runs through its runOrQueue.
	 */
	private void startRushTransition() {
		final TableLogoView newTable = new TableLogoView();
		tableStageLayer.addActor(newTable);
		newTable.runOrQueue(new MoveToSeatCallback(this, newTable));

	}

	/**
	 * Clears the hand flags, builds and stages five fresh seats, then rereads the player views.
	 */
	final void rebuildTable() {
		resetHandFlags();
		initSeats();
		addSeatsToStage();		
		playerSlots = GameAudio.INSTANCE.getPlayerManager().getPlayers();
	}

	private void resetHandFlags() {
		tableBusy = false;
		handStarted = false;
		seatingPending = false;
		seatingDeferred = false;
		pendingButtonSeat = -1;
	}

	/**
	 * When seating was paused, the flag is cleared instead of updating every seat.
	 */
	public void startNewHand() {
		handStarted = true;

		if (!seatingPending) {

			updateAllSeats();
		} else {
			seatingPending = false;
		}

		refreshSeatStates();		
		GameAudio.INSTANCE.getEventManager().resetActionPanel();
	}

	/**
	 * finishSeating runs updateSeating with the hand flags cleared, then the seats return to their
	 * default insets.
	 */
	public void endHand() {
		tableBusy = false;
		handStarted = false;
		seatingPending = false;
		finishSeating();
		clearWaitingLabel();
		resetSeatPositions();
		GameAudio.INSTANCE.getHoldemGameManager().reset();
	}

	private void resetSeatPositions() {
		for (CardSeat seat : seats) {
			seat.setPosition(seat.getLeftInset(), seat.getYOffset());
		}
	}

	private void refreshSeatStates() {
		for (CardSeat seat : seats)
			seat.refreshState();

	}

	/**
	 * updateSeating puts the saved seat back when seating starts.
	 */
	public void pauseSeating() {
		pendingButtonSeat = getButtonSeat();
		seatingPending = true;

	}

	/** True while seating is paused (pauseSeating) until the next hand starts. */
	public boolean isPending() {
		return seatingPending;
	}

	public void resumeSeating() {
		seatingPending = false;
		refreshSeatStates();
	}

	/**
	 * The defer flag is cleared first so that the updateSeating call is not ignored.
	 */
	public void finishSeating() {
		seatingDeferred = false;

		updateSeating();
	}

	public void beginSeating() {
		seatingDeferred = true;
	}

	/**
	 * Unlike setTableData, this leaves tableBusy untouched.
	 */
	@Override
	public void setTableDataSilently(GameState tableData) {
		this.tableData =tableData;
		
	}

	/**
	 * Hidden (false) while SeatAnimator flies the seats in: they stay drawn as they fly, but take no
	 * taps until shown again.
	 */
	public void setSeatsVisible(boolean visible) {
		for (int i = 0; i < seats.length; ++i) {
			seats[i].setTouchable(visible ? Touchable.enabled : Touchable.disabled);
		}
	}

	/**
	 * After the seating animation: the seating finishes (the players who sat meanwhile take their
	 * seats), the table view and the players are shown, the seats refreshed and the dealer chip put
	 * at its seat.
	 */
	public void refresh() {
		finishSeating();
		getView().show();
		for (PokerTable player : getSeats()) {
			if (player != null) {
				player.setVisible(true);
			}
		}
		refreshSeatStates();
		showDealerChip(activeSeat);
	}
}
