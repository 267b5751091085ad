package alnovio;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * One of the table's five seat slots (by seat id) on the GAME stage. The slots sit at five places
 * on an ellipse around the table's centre, each at its display index's (the seat id turned by the
 * button seat); place 2 is the bottom centre, where the local player sits. A slot holds the
 * PokerTable of the player seated there, or nothing. An empty slot offered as available shows a
 * free seat, and a tap on it asks the server to sit there (SitRequest, answered with BUYIN) while
 * the local player has no seat.
 * The static helpers give the places of seats and of their bet chips on screen.
 */
public class CardSeat extends PlainGroup {

	/** Horizontal and vertical radius of the seat ellipse, as fractions of the screen size. */
	private static final float RADIUS_X = 0.38f;
	private static final float RADIUS_Y = 0.36f;
	/** How far a seat's bet chip sits from the seat towards the table's centre. */
	private static final float CHIP_RATIO = 0.35f;

	private final int index;
	private PokerTable actor;
	private SeatReadyListener listener;
	private boolean available;
	private boolean placed;
	/** The free seat shown while the slot is available, made the first time it is. */
	private SkinImage freeSeat;

	public CardSeat(int index) {
		this.index = index;
		addListener(new ActorClickListener() {
			@Override
			public void onClick() {
				if (actor == null && available && !GameAudio.INSTANCE.getPlayerManager().hasActivePlayer()) {
					ConnectionManager.getInstance().send(new SitRequest(CardSeat.this.index));
				}
			}
		});
	}

	/** The angle of slot 0 to 4 on the ellipse, in degrees (270 is the bottom centre). */
	private static int angle(int seat) {
		switch (seat) {
		case 0:
			return 54;
		case 1:
			return 342;
		case 2:
			return 270;
		case 3:
			return 198;
		case 4:
			return 126;
		default:
			return 270;
		}
	}

	private static float centreX(int seat) {
		double a = Math.toRadians(angle(seat));
		return (float) (ScreenSize.width * (0.5f + RADIUS_X * Math.cos(a)));
	}

	private static float centreY(int seat) {
		double a = Math.toRadians(angle(seat));
		return (float) (ScreenSize.height * (0.5f + RADIUS_Y * Math.sin(a)));
	}

	/** The x of a seat of the given width placed at slot seat. */
	public static float getSeatX(int seat, float width) {
		return centreX(seat) - width / 2f;
	}

	/** The y of a seat of the given height placed at slot seat. */
	public static float getSeatY(int seat, float height) {
		return centreY(seat) - height / 2f;
	}

	/** The centre x of a seat at position, for a seat whose half width is offset. */
	public static float baseX(int position, float offset) {
		return getSeatX(position, offset * 2f) + offset;
	}

	/** The centre y of a seat at position, for a seat whose half height is offset. */
	public static float baseY(int position, float offset) {
		return getSeatY(position, offset * 2f) + offset;
	}

	/** The centre of slot seat. */
	public static Vector2 getSeatPosition(int seat) {
		return new Vector2(centreX(seat), centreY(seat));
	}

	/** The x of a bet chip of width chipWidth for the seat at slot seat (seatWidth wide). */
	public static float getChipX(int seat, float seatWidth, float chipWidth) {
		float x = centreX(seat);
		return x + (ScreenSize.width * 0.5f - x) * CHIP_RATIO - chipWidth / 2f;
	}

	/** The y of a bet chip of height chipHeight for the seat at slot seat (seatHeight high). */
	public static float getChipY(int seat, float seatHeight, float chipHeight) {
		float y = centreY(seat);
		return y + (ScreenSize.height * 0.5f - y) * CHIP_RATIO - chipHeight / 2f;
	}

	/** The x this slot is placed at: its display index's place. */
	@Override
	public float getLeftInset() {
		return getSeatX(getDisplayIndex(), getWidth());
	}

	/** The y this slot is placed at: its display index's place. */
	@Override
	public float getYOffset() {
		return getSeatY(getDisplayIndex(), getHeight());
	}

	public int getSeatIndex() {
		return index;
	}

	/** The slot is as wide as the seated player's view, which sizes itself once built. */
	@Override
	public float getWidth() {
		return actor != null ? actor.getWidth() : super.getWidth();
	}

	/** The slot is as high as the seated player's view, which sizes itself once built. */
	@Override
	public float getHeight() {
		return actor != null ? actor.getHeight() : super.getHeight();
	}

	/**
	 * The place the seated player is shown at; an empty slot's is turned by the button seat as a
	 * player's is (Player.getSeatPosition), so the empty slots take the remaining places.
	 */
	public int getDisplayIndex() {
		return actor != null ? actor.getSeatIndex()
				: (index + ((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).getButtonSeat()) % 5;
	}

	public void setListener(SeatReadyListener listener) {
		this.listener = listener;
	}

	/** True when a player sits in this slot. */
	public boolean createListener() {
		return actor != null;
	}

	/** True when the player seated here is active (in the game). */
	public boolean isActive() {
		return actor != null && actor.isActive();
	}

	public PokerTable getActor() {
		return actor;
	}

	/** Seats the given player's view in this slot, replacing any other, and puts it at its place. */
	public void setActor(PokerTable table) {
		if (actor != null && actor != table) {
			actor.remove();
		}
		actor = table;
		available = false;
		if (freeSeat != null) {
			freeSeat.setVisible(false);
		}
		if (table != null) {
			addActor(table);
			setSize(table.getWidth(), table.getHeight());
			setPosition(getLeftInset(), getYOffset());
		}
	}

	/** Empties the slot. */
	public void clearView() {
		if (actor != null) {
			actor.remove();
			actor = null;
		}
	}

	/** Empties the slot, marks whether it is offered as available and puts it at its place. */
	public void applyState(boolean available) {
		clearView();
		this.available = available;
		if (available && freeSeat == null) {
			freeSeat = new SkinImage(AssetManager.getInstance().getSkin("Player/player.atlas"), "free_seat");
			addActor(freeSeat);
			setSize(freeSeat.getWidth(), freeSeat.getHeight());
		}
		setPosition(getLeftInset(), getYOffset());
		if (freeSeat != null) {
			freeSeat.setVisible(available);
		}
	}

	public boolean isAvailable() {
		return available;
	}

	/** Runs the actions the seated player's view was waiting for. */
	public void runPendingActions() {
		if (actor != null && actor.getActor() != null) {
			actor.getActor().runPendingActions();
		}
	}

	/** Stops the slot's animations and the seated player's effects. */
	public void getStatus() {
		clearActions();
		if (actor != null && actor.getActor() != null) {
			actor.getActor().stopEffects();
		}
	}

	/** Fades the slot in, then tells the listener the seat is ready. */
	public void scheduleReveal() {
		getColor().a = 0f;
		setVisible(true);
		addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.run(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onReady();
				}
			}
		})));
	}

	/** Puts the slot back at its place, full size. */
	public void refreshState() {
		setScale(1f);
		setPosition(getLeftInset(), getYOffset());
	}

	/** Readies the slot for the fly-in, which places it: marked placed, at its place. */
	public void prepareSeating() {
		placed = true;
		refreshState();
	}

	/** Hides the seated player while the slot flies in. */
	public void hidePlayer() {
		if (actor != null) {
			actor.setVisible(false);
		}
	}

	/** Fades the seated player back in at the end of the fly-in. */
	public void startFade() {
		if (actor != null) {
			actor.getColor().a = 0f;
			actor.setVisible(true);
			actor.addAction(Actions.fadeIn(0.5f));
		}
	}

	/** Shows the seated player at full opacity once the slot has flown to its place. */
	public void showPlayer() {
		if (actor != null) {
			actor.getColor().a = 1f;
			actor.setVisible(true);
		}
	}

	public boolean isPlaced() {
		return placed;
	}

	public void completePlacement() {
		placed = true;
	}
}
