package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * The Hold'em action panel on the SCREEN stage. show puts up the local player's choices for a
 * turn (NORMAL: the server's bet options) or before it (PRECHECK: the pre-game options): a button
 * for each option bit the turn allows (fold, check, call with its amount, bet or raise with the
 * amount of the slider above it, all-in). A tap in NORMAL mode sends the action to the server as a
 * Fold, Check, Call or Bet request and the panel hides; a tap in PRECHECK mode keeps the choice,
 * which is sent when the player's own bet options arrive, if they allow it.
 */
public class ActionPanelView extends ActionPanel {

	/** The option bits of BET_OPTIONS' GameButtons and PRE_BET_OPTIONS' PreGameButtons. */
	public static final int FOLD = 1;
	public static final int CHECK = 2;
	public static final int CALL = 4;
	public static final int BET = 8;
	public static final int ALL_IN = 16;

	private static final String ATLAS = "Table/action_panel.atlas";

	private PanelMode mode;
	private CallBetAction options;
	/** The option bit chosen before the turn (PRECHECK), 0 when none. */
	private int preChoice;
	private LabeledButton foldButton;
	private LabeledButton checkButton;
	private LabeledButton callButton;
	private LabeledButton betButton;
	private LabeledButton allInButton;
	/** The bet or raise amount, from minRaise to maxRaise; a touch or drag along it picks one. */
	private Slider amountSlider;

	/**
	 * Shows the panel in the mode with the options of that turn. The player's own options with a
	 * kept pre-choice that they allow send that choice instead.
	 */
	public void show(PanelMode mode, CallBetAction options) {
		int kept = preChoice;
		preChoice = 0;
		this.mode = mode;
		this.options = options;
		if (mode == PanelMode.PANEL_MODE_NORMAL && kept != 0 && isAllowed(kept)) {
			choose(kept);
			return;
		}
		foldButton.setVisible(isAllowed(FOLD));
		checkButton.setVisible(isAllowed(CHECK));
		callButton.setVisible(isAllowed(CALL));
		callButton.setText("Call " + MoneyFormat.formatWithCommas(getCallAmount()));
		boolean raise = options instanceof RaiseOptions && isAllowed(BET);
		betButton.setVisible(raise);
		amountSlider.setVisible(raise);
		allInButton.setVisible(options instanceof RaiseOptions && isAllowed(ALL_IN));
		if (raise) {
			RaiseOptions limits = (RaiseOptions) options;
			amountSlider.setRange(limits.minRaise, limits.maxRaise);
			amountSlider.setValue(limits.minRaise);
			showBetAmount();
		}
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

	/** The bet or raise amount the slider shows. */
	public long getBetAmount() {
		return (long) amountSlider.getVisualValue();
	}

	/** Bets or raises to the amount, kept within the turn's raise limits when it has them. */
	public void bet(long amount) {
		if (options instanceof RaiseOptions) {
			RaiseOptions raise = (RaiseOptions) options;
			amount = Math.max(raise.minRaise, Math.min(raise.maxRaise, amount));
		}
		send(new BetRequest(amount));
	}

	/** The action of a button: sent now, or kept for the player's turn while pre-checking. */
	private void choose(int buttonBit) {
		if (mode == PanelMode.PANEL_MODE_PRECHECK) {
			reset();
			preChoice = buttonBit;
			return;
		}
		switch (buttonBit) {
		case FOLD:
			send(new FoldRequest());
			break;
		case CHECK:
			send(new CheckRequest());
			break;
		case CALL:
			send(new CallRequest());
			break;
		case BET:
			bet(getBetAmount());
			break;
		case ALL_IN:
			bet(((RaiseOptions) options).maxRaise);
			break;
		}
	}

	private void send(BaseRequest request) {
		ConnectionManager.getInstance().send(request);
		reset();
	}

	@Override
	public void reset() {
		mode = null;
		options = null;
		super.reset();
	}

	/** Off screen; a pre-choice not sent yet is dropped with it. */
	@Override
	public void hidePanel() {
		preChoice = 0;
		super.hidePanel();
	}

	@Override
	public boolean canStart() {
		return true;
	}

	@Override
	public void addActors() {
		SkinWrapper skin = AssetManager.getInstance().getSkin(ATLAS);
		LabelStyle style = new LabelStyle(AssetManager.getInstance().getFont("Britannic_Bold.ttf", 24), Color.WHITE);
		foldButton = createButton(skin, style, "Fold", FOLD, 0);
		checkButton = createButton(skin, style, "Check", CHECK, 1);
		callButton = createButton(skin, style, "Call", CALL, 2);
		betButton = createButton(skin, style, "Raise", BET, 3);
		allInButton = createButton(skin, style, "All in", ALL_IN, 4);
		amountSlider = new Slider(0, 1, 1, false, new SliderStyle(skin.getDrawable("slider_bg"), skin.getDrawable("slider_fill")));
		amountSlider.setWidth(ScreenSize.width * 0.3f);
		amountSlider.setPosition(betButton.getX(), betButton.getY() + betButton.getHeight() * 1.4f);
		amountSlider.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				slideTo(x);
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				slideTo(x);
			}
		});
		addActor(amountSlider);
		// Starts hidden; show puts it up.
		setVisible(false);
	}

	/** A button in the row along the bottom of the screen, at the given place from the left. */
	private LabeledButton createButton(SkinWrapper skin, LabelStyle style, String text, final int buttonBit, int place) {
		ButtonData data = new ButtonData();
		data.skin = skin;
		data.up = "action_button";
		data.down = "action_button_press";
		LabeledButton button = new LabeledButton(data, style, text);
		button.setPosition(ScreenSize.width * (0.25f + 0.15f * place), ScreenSize.height * 0.03f);
		button.addListener(new ActorClickListener() {
			@Override
			public void onClick() {
				choose(buttonBit);
			}
		});
		addActor(button);
		return button;
	}

	/** Sets the amount from a touch at x along the slider. */
	private void slideTo(float x) {
		if (options instanceof RaiseOptions) {
			RaiseOptions limits = (RaiseOptions) options;
			amountSlider.setValue(limits.minRaise + (limits.maxRaise - limits.minRaise) * MathUtils.clamp(x / amountSlider.getWidth(), 0f, 1f));
			showBetAmount();
		}
	}

	/** The bet button says bet or raise (a raise once the round has a bet) and the amount. */
	private void showBetAmount() {
		RaiseOptions limits = (RaiseOptions) options;
		String action = limits.callAmount > 0 || limits.currentBets > 0 ? "Raise " : "Bet ";
		betButton.setText(action + MoneyFormat.formatWithCommas(getBetAmount()));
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
