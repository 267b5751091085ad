package alnovio;

/**
 * The Hold'em action panel on the SCREEN stage. show puts up the local player's choices for a
 * turn (NORMAL: the server's bet options) or before it (PRECHECK: the pre-game options); the
 * chosen action is sent to the server as a Fold, Check, Call or Bet request and the panel hides.
 */
public class ActionPanelView extends ActionPanel {

	private PanelMode mode;
	private CallBetAction options;

	/** Shows the panel in the mode with the options of that turn. */
	public void show(PanelMode mode, CallBetAction options) {
		this.mode = mode;
		this.options = options;
		setVisible(true);
	}

	public PanelMode getMode() {
		return mode;
	}

	public CallBetAction getOptions() {
		return options;
	}

	/** True when the options of the shown turn allow the button bit. */
	public boolean isAllowed(int buttonBit) {
		return options != null && options.isButtonAllowed(buttonBit);
	}

	/** The amount a call costs, 0 when no options are shown. */
	public long getCallAmount() {
		return options != null ? options.callAmount : 0;
	}

	public void fold() {
		choose(new FoldRequest());
	}

	public void check() {
		choose(new CheckRequest());
	}

	public void call() {
		choose(new CallRequest());
	}

	/** Bets or raises to the amount, kept within the turn's raise limits when it has them. */
	public void bet(long amount) {
		if (options instanceof RaiseOptions) {
			RaiseOptions raise = (RaiseOptions) options;
			amount = Math.max(raise.minRaise, Math.min(raise.maxRaise, amount));
		}
		choose(new BetRequest(amount));
	}

	private void choose(BaseRequest request) {
		ConnectionManager.getInstance().send(request);
		reset();
	}

	@Override
	public void reset() {
		mode = null;
		options = null;
		super.reset();
	}

	@Override
	public boolean canStart() {
		return true;
	}

	@Override
	public void addActors() {
		// Starts hidden; show puts it up.
		setVisible(false);
	}

	@Override
	public float getLeftInset() {
		return getX();
	}

	@Override
	public float getYOffset() {
		return getY();
	}
}
