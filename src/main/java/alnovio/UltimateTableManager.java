package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * The Ultimate Hold'em table manager. The player plays alone against the dealer, so there is no
 * seat layout to keep: it holds the table data, and the seat queries of TableManager go to the
 * PlayerManager as usual. It shows the hand: the dealer's cards, the board and the player's cards
 * on the cards stage, the bets on their spots and the result on the table stage; the next hand
 * clears them.
 */
public class UltimateTableManager extends TableManager {

	/** The bet spots, by the id of a BET_UPDATE seat bet. */
	static final String[] SPOTS = { "Ante", "Blind", "Trips", "Play" };

	private GameState tableData;
	private CardsView dealerCards;
	private CardsView board;
	private CardsView playerCards;
	private final WrappedLabel[] bets = new WrappedLabel[SPOTS.length];
	private WrappedLabel result;
	/** The sum of the bets on the spots. */
	private long staked;

	@Override
	public GameState getTableData() {
		return tableData;
	}

	@Override
	public void setTableData(GameState tableData) {
		this.tableData = tableData;
	}

	/** The hand stays shown until the next one starts. */
	@Override
	public void endHand() {
	}

	/** Clears the last hand's cards and result. */
	@Override
	protected void startNewHand() {
		dealerCards = replace(dealerCards, null, 0);
		board = replace(board, null, 0);
		playerCards = replace(playerCards, null, 0);
		result = replace(result, null, 0);
	}

	/** The cards of one side, by the message kind: the player's, the dealer's (-1 face down) or the board. */
	public void showCards(MessageKind kind, int[] cardIds) {
		CardsView cards = new CardsView(cardIds);
		if (kind == MessageCode.UPDATE_PLAYER_CARDS) {
			playerCards = replace(playerCards, cards, 0.14f);
		} else if (kind == MessageCode.UPDATE_DEALER_CARDS) {
			dealerCards = replace(dealerCards, cards, 0.74f);
		} else {
			board = replace(board, cards, 0.46f);
		}
	}

	/** Each bet on its spot, in a row below the board; a spot without a bet is empty. */
	public void showBets(SeatBet[] seatsBet) {
		staked = 0;
		for (int spot = 0; spot < bets.length; spot++) {
			if (bets[spot] != null) {
				bets[spot].remove();
				bets[spot] = null;
			}
		}
		for (SeatBet bet : seatsBet) {
			staked += bet.amount;
			bets[bet.id] = label(SPOTS[bet.id] + " " + MoneyFormat.formatWithCommas(bet.amount));
			bets[bet.id].setPosition(ScreenSize.width * (0.2f + 0.2f * bet.id) - bets[bet.id].getWidth() / 2,
					ScreenSize.heightAt(0.34f));
			GameAudio.INSTANCE.getStage(StageId.ULTIMATE_TABLE_STAGE).addActor(bets[bet.id]);
		}
	}

	/** The hands and what the player won or lost against the bets staked. */
	public void showResult(UltimateEndGame endGame) {
		long paid = 0;
		for (PotData win : endGame.wins) {
			paid += win.winAmount;
		}
		String text = paid > staked ? "You won " + MoneyFormat.formatWithCommas(paid - staked)
				: paid < staked ? "You lost " + MoneyFormat.formatWithCommas(staked - paid) : "Push";
		if (endGame.hands.length > 0) {
			text += ": " + endGame.hands[0].description + " against the dealer's " + endGame.dealerHandDesc;
		}
		result = replace(result, label(text), 0.62f);
	}

	private static WrappedLabel label(String text) {
		return new WrappedLabel(text, new LabelStyle(AssetManager.getInstance().getFont("Roboto-Regular.ttf", 30), Color.WHITE));
	}

	/**
	 * Takes the old actor off its stage and puts the new one (if any) centred at that fraction of
	 * the height: cards on the cards stage, texts on the table stage.
	 */
	private static <T extends Actor> T replace(T old, T shown, float heightFraction) {
		if (old != null) {
			old.remove();
		}
		if (shown != null) {
			shown.setPosition((ScreenSize.width - shown.getWidth()) / 2, ScreenSize.heightAt(heightFraction));
			GameAudio.INSTANCE.getStage(shown instanceof CardsView ? StageId.ULTIMATE_CARDS_STAGE
					: StageId.ULTIMATE_TABLE_STAGE).addActor(shown);
		}
		return shown;
	}
}
