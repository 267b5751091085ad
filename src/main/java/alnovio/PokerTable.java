package alnovio;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * The view of one seat at the table (an AnimatedGroup on the GAME stage), wrapping the Player who
 * sits there. PlayerManager keeps one per occupied seat. It holds the player's chip view (avatar,
 * name, chat bubble, turn countdown) and, on its card layer, the player's hole cards. Work that
 * must wait for the seat to be built goes through runOrQueue.
 */
public class PokerTable extends AnimatedGroup {

	/** The player skin (backgrounds, avatar placeholder, crowns, glow), shared by every seat. */
	public static SkinWrapper defaultSkin;
	/** The table skin (chat bubble background), shared by every seat. */
	public static SkinWrapper tableAtlas;
	/** The table-panel skin (request-sent panels), shared by every seat. */
	public static SkinWrapper skin;

	/** The player sitting here; its cards are replaced by PlayerCardsAction. */
	Player player;
	/** The hole cards shown for this seat, or null before the first deal. */
	public HoleCardsView holeCards;
	/**
	 * The hole cards' layer: an empty group above the chip view. The cards view is added to the seat
	 * itself, above this group, since its layout reads the seat's size.
	 */
	public final Group cardLayer = new Group();

	private PlayerChip actor;
	private boolean active;
	private boolean inTurn;
	private boolean dealing;
	private int turnId = -1;
	private PlayerStatsData playerInfo;

	public PokerTable(Player player) {
		this.player = player;
		this.active = player.inGame;
		setName(player.name);
		loadSkins();
		// Sized as its chip view (PlayerChip's player_bg) from the start: its seat is placed by it.
		Rectangle chipSize = AssetManager.getRegion("Player/player.atlas", "player_bg");
		setSize(chipSize.width, chipSize.height);
	}

	/** Loads the shared skins once, with the first seat made. */
	private static synchronized void loadSkins() {
		if (defaultSkin == null) {
			defaultSkin = AssetManager.getInstance().getSkin("Player/player.atlas");
		}
		if (tableAtlas == null) {
			tableAtlas = AssetManager.getInstance().getSkin("Table/table.atlas");
		}
		if (skin == null) {
			skin = AssetManager.getInstance().getSkin("Table/panels.atlas");
		}
	}

	/**
	 * A null id array resets the hand; otherwise the ids must be card ids 0 to 51, -1 for a card
	 * dealt face down or the Integer.MIN_VALUE placeholder of a card not dealt yet.
	 */
	public static boolean isValidCards(PokerTable table, int[] cardIds) {
		if (table == null) {
			return false;
		}
		if (cardIds == null) {
			return true;
		}
		for (int id : cardIds) {
			if (id != Integer.MIN_VALUE && (id < -1 || id > 51)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean canStart() {
		return true;
	}

	@Override
	public void addActors() {
		actor = new PlayerChip(player);
		addActor(actor);
		// The cards show over the chip view; a tap there still reaches the chip (the profile).
		cardLayer.setTouchable(Touchable.disabled);
		addActor(cardLayer);
		setSize(actor.getWidth(), actor.getHeight());
	}

	@Override
	public float getLeftInset() {
		return 0;
	}

	@Override
	public float getYOffset() {
		return 0;
	}

	/** The player sitting here. */
	public Player getSeat() {
		return player;
	}

	public Player getPlayer() {
		return player;
	}

	public String getPlayerId() {
		return player.getPlayerId();
	}

	/** The server's seat id. */
	public int getSeatId() {
		return player.playerAtSeat.seatId;
	}

	/** The seat's place on screen, 0 to 4 (2 is the bottom centre). */
	public int getSeatIndex() {
		return player.getSeatPosition();
	}

	public String getSeatName() {
		return getName();
	}

	/** Half the seat's width: added to the seat's corner it gives the centre of the seat. */
	public float getOffset() {
		return getWidth() / 2f;
	}

	public PlayerChip getActor() {
		return actor;
	}

	public HoleCardsView getHand() {
		return holeCards;
	}

	public PlayerStatsData getPlayerInfo() {
		return playerInfo;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** True while the player takes part in the current hand. */
	public boolean isPlaying() {
		return player.inGame;
	}

	public boolean isGlowEnabled() {
		return inTurn;
	}

	/** True while a card is being dealt to this seat. */
	public boolean isAnimating() {
		return dealing;
	}

	/** The table's game type code (1 cash, 2 tournament, 5 single player), or -1 without a table. */
	public int getTableType() {
		GameState state = GameAudio.INSTANCE.getGameManager().getTableData();
		return (state == null || state.gameType == null) ? -1 : state.gameType.getCode();
	}

	/**
	 * Shows the given cards (null resets the hand) once the seat is built; the cards shown already
	 * change nothing. Another player's hand shown at a showdown then turns face up (runActions).
	 */
	public void setCards(int[] cardIds) {
		if (showsCards(cardIds)) {
			return;
		}
		runOrQueue(new PlayerCardsAction(this, cardIds));
		runOrQueue(() -> {
			if (holeCards != null) {
				holeCards.runActions();
			}
		});
	}

	private boolean showsCards(int[] cardIds) {
		if (cardIds == null || holeCards == null || holeCards.getCards().length != cardIds.length) {
			return false;
		}
		for (int i = 0; i < cardIds.length; i++) {
			if (holeCards.getCards()[i].getCardId() != cardIds[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Shows the cards of a hand under way as dealt: each card at its place at once, then the seat's
	 * deal animation.
	 */
	public void showDealtCards(int[] cardIds) {
		boolean shown = cardIds == null || showsCards(cardIds);
		setCards(cardIds);
		if (!shown) {
			runOrQueue(() -> {
				dealCard(0f);
				dealCard(0f);
				holeCards.playDealAnimation();
			});
		}
	}

	/**
	 * Deals this seat its next card (half an Omaha hand, in each of the two rounds): it flies to its
	 * place over the given time.
	 */
	public void dealCard(float duration) {
		dealing = true;
		if (holeCards == null) {
			setCards(null);
		} else {
			for (int i = 0; i < holeCards.getCards().length / 2; i++) {
				holeCards.dealNextCard(duration);
			}
		}
		dealing = false;
	}

	/** A player out of the hand gets no cards this round. */
	public void skipDeal() {
		if (holeCards != null) {
			holeCards.remove();
			holeCards = null;
		}
	}

	/** Slides the hole cards into place over the given time. */
	public void updateCards(float duration) {
		if (holeCards != null) {
			holeCards.slideCards(duration);
		}
	}

	/**
	 * Adds the view on top of the seat, above the given layer; a tap there still reaches the chip
	 * (the profile).
	 */
	public void addToLayer(Group layer, AnimatedGroup view) {
		view.setTouchable(Touchable.disabled);
		addActor(view);
	}

	/** Adds the view right above the given layer, under what is being animated there. */
	public void insertIntoLayer(Group layer, AnimatedGroup view) {
		view.setTouchable(Touchable.disabled);
		addActorAfter(layer, view);
	}

	/** Drops the hole cards view about to be replaced. */
	public void refreshSeat() {
		if (holeCards != null) {
			holeCards.remove();
			holeCards = null;
		}
	}

	/**
	 * Redraws the chip view from the player's data. A chip view not built yet (before its first
	 * frame) is left alone: it builds its parts from this same player when it starts.
	 */
	public void refresh() {
		if (actor != null && actor.isInitialized()) {
			actor.setPlayerData(player);
		}
	}

	public void updateData(Player newPlayer) {
		if (actor != null) {
			actor.updatePlayerData(newPlayer);
		}
		this.player = newPlayer;
		this.active = newPlayer.inGame;
		refresh();
	}

	public void updatePlayerInfo(PlayerStatsData info) {
		this.playerInfo = info;
		player.experience = info.experience;
		player.totalExperience = info.totalExperience;
		player.periodicExperience = info.periodicExperience;
		player.rankValue = info.rankValue;
		player.lowerExperienceLevel = info.lowerExperienceLevel;
		player.upperExperienceLevel = info.upperExperienceLevel;
		player.playerStatusName = info.playerStatusName;
		player.percentageInPlayerStatus = info.percentageInPlayerStatus;
		refresh();
	}

	public void setStack(long balance) {
		player.balance = balance;
		refresh();
	}

	/** Starts the turn countdown of actionTime seconds for the given turn. */
	public void startTurn(int actionTime, int turnId) {
		this.turnId = turnId;
		this.inTurn = true;
		if (actor != null) {
			actor.startCountdown();
		}
	}

	/** Stops the countdown of the given turn if this seat runs it; the seat stays in turn. */
	public void stopCountdown(int turnId) {
		if (inTurn && this.turnId == turnId && actor != null) {
			actor.stopEffects();
		}
	}

	/** Stops the countdown and the turn effects. */
	public void endTurn() {
		if (inTurn && actor != null) {
			actor.stopEffects();
		}
		inTurn = false;
		turnId = -1;
	}

	public void showChat(String message) {
		if (actor != null) {
			actor.showChat(message);
		}
	}

	/**
	 * Applies a bet, call, fold... to the seat: the new balance, and folding leaves the hand, whose
	 * cards play their exit (animateReveal).
	 */
	public void applyAction(PlayerAction action) {
		boolean folded = player.inGame && !action.inGame;
		player.balance = action.balance;
		player.inGame = action.inGame;
		endTurn();
		refresh();
		if (folded && holeCards != null) {
			holeCards.animateReveal();
		}
	}

	/** Adds a pot's winnings to the player's balance. */
	public void applyWin(long amount) {
		player.balance += amount;
		refresh();
	}

	public void markWinner() {
	}

	/** The local player's own cards at the bottom seat flip face up when shown. */
	public boolean hasFlipAnimation() {
		return player.isCurrentPlayer() && holeCards != null;
	}

	/** The action panel of the table screen, shown only at the local player's seat. */
	public ActionPanel getActionPanel() {
		return player.isCurrentPlayer() ? GameAudio.INSTANCE.getEventManager().getPanel() : null;
	}

	public void hideActions() {
		ActionPanel panel = getActionPanel();
		if (panel != null) {
			panel.hidePanel();
		}
	}

	/** Clears the seat for a new hand: no cards, no turn, no winner mark. */
	public void resetSeat() {
		endTurn();
		setCards(null);
	}

	/** Ends the seat's part of the hand: the turn and any pending actions stop. */
	public void finish() {
		endTurn();
		clearActions();
	}

	@Override
	public void dispose() {
		endTurn();
		super.dispose();
	}
}
