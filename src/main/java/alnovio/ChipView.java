/*
 * Shows a chip image for an amount, with an optional background and label for the formatted
 * amount. The amount is floored to the largest value in chipValues not above it, and that value,
 * comma formatted and lowercased, names the atlas region. canStart always builds the image, and
 * for player chips and side-pot chips it also builds the label, background and open and close
 * animations; addActors then adds the parts. runPendingActions and runCloseAnimations fade the
 * label and background in or out and play the matching animations. Player chips take their
 * position from the player found by chipType, through CardSeat's chip coordinates.
 */
package alnovio;

import java.util.Locale;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.Color;

public class ChipView extends AnimatedGroup {

	/**
	 * Ascending denominations; floorDenomination scans from the top, so this order is required.
	 */
	public static final int[] chipValues = { 1, 5, 25, 100, 500, 1000, 5000, 10000, 25000, 100000, 500000, 1000000, 5000000, 10000000, 50000000, 100000000, 500000000, 1000000000 };

	private SkinImage chipImage;
	private SkinImage chipBackground;
	private Label amountLabel;
	/**
	 * Static and reassigned by every constructor, so all chip views share the atlas loaded last.
	 */
	public static SkinWrapper chipAtlas;
	private BitmapFont labelFont;
	private LabelStyle labelStyle;
	private AssetManager assets = AssetManager.getInstance();
	/**
	 * Kept as a decimal string; getAmount and createChipImage parse it with Long.valueOf, which
	 * throws on non-numeric text.
	 */
	private String amountText;
	/**
	 * "potChip" marks a pot chip; any other value is the key used to find the owning player.
	 */
	private String chipType;

	public ChipView(String amountText) {
		this(amountText, "potChip");
	}

	public ChipView(String amountText, String chipType) {
		chipAtlas = assets.loadAtlas("Chips/chips.atlas", AssetSource.LOCAL);
		this.amountText = amountText;
		this.chipType = chipType;
	}

	@Override
	public boolean canStart() {
		createChipImage();
		// A main-pot chip gets only the image, while player chips and side-pot chips also get the
		// label and background. isSidePot reads the parent, so the result depends on the view
		// already being inside a ChipPot.
		if (!isPotChip() || isPotChip() && isSidePot()) {
			// Must run before createBackground, because it builds amountLabel, which layoutLabel
			// measures.
			loadAssets();
			createBackground();
		}
		return true;
	}

	@Override
	public void addActors() {
		// Adding order sets the draw order: background at the back, label over it, chip image on
		// top.
		addActor(chipBackground);
		addActor(amountLabel);
		addActor(chipImage);
	}

	public void runPendingActions() {
		// Both parts start fully transparent, so these 0.6 s fades reveal them while the label and
		// chip open animations play.
		chipBackground.addAction(Actions.fadeIn(0.6F));
		amountLabel.addAction(Actions.fadeIn(0.6F));
		showAnimation("Chips/Animations/chip_label_open_animation.atlas");
		showAnimation("Chips/Animations/chip_open_animation.atlas");
	}

	public void runCloseAnimations() {
		// Mirror of runPendingActions: fades the label and background out over 0.6 s with the
		// close animations.
		chipBackground.addAction(Actions.fadeOut(0.6F));
		amountLabel.addAction(Actions.fadeOut(0.6F));
		showAnimation("Chips/Animations/chip_label_close_animation.atlas");
		showAnimation("Chips/Animations/chip_close_animation.atlas");
	}

	@Override
	public float getLeftInset() {
		// Pot chips keep their current position; player chips use the chip spot for the player's
		// seat, falling back to the current x when no player matches chipType.
		if (isPotChip()) {
			return getX();
		} else {
			PokerTable player = GameAudio.INSTANCE.getPlayerManager().findPlayer(chipType);
			return player == null ? getX() : CardSeat.getChipX(player.getSeatIndex(), player.getWidth(), getWidth());
		}
	}

	@Override
	public float getYOffset() {
		if (isPotChip()) {
			return getY();
		} else {
			PokerTable player = GameAudio.INSTANCE.getPlayerManager().findPlayer(chipType);
			return player == null ? getY() : CardSeat.getChipY(player.getSeatIndex(), player.getHeight(), getHeight());
		}
	}

	@Override
	public float getWidth() {
		// Each missing part counts as 0, so a main-pot chip without a background reports only the
		// image width.
		return (chipImage != null ? chipImage.getWidth() : 0) + (chipBackground != null ? chipBackground.getWidth() : 0);
	}

	@Override
	public float getHeight() {
		// Only the image height is counted; the background, 1.1 times taller, is left out.
		return chipImage != null ? chipImage.getHeight() : 0;
	}

	public float getStatus() {
		// Returns the chip image width, or 0 before canStart has built the image.
		return chipImage != null ? chipImage.getWidth() : 0;
	}

	public float getChipHeight() {
		return chipImage != null ? chipImage.getHeight() : 0;
	}

	public String createListener() {
		return chipType;
	}

	/**
	 * Throws NumberFormatException when the text is not a whole number.
	 */
	public long getAmount() {
		return Long.valueOf(amountText);
	}

	/**
	 * Uses the comma-formatted amount when the text parses as a long and the raw text otherwise;
	 * the parameter shadows the field, so amountText keeps its unformatted value. The first call
	 * creates the label, and later calls update the text and need chipBackground, because
	 * layoutLabel resizes it. The label sits right of the chip with a gap of 5% of the text width
	 * and is centred on the chip vertically: a 40-wide chip and 60-wide text put it at x = 43.
	 */
	public void loadAnimationFile(String amountText) {
		try {
			amountText = MoneyFormat.formatWithCommas(Long.valueOf(amountText));
		} catch (Exception e) {}
		TextBounds layout = labelFont.getBounds(amountText);
		if (amountLabel == null) {
			amountLabel = new WrappedLabel(amountText, labelStyle);
		} else {
			amountLabel.setText(amountText);
			layoutLabel();
		}
		amountLabel.setX(chipImage.getWidth() + (layout.width * 0.05f));
		amountLabel.setY((chipImage.getHeight() * 0.5f) - (amountLabel.getHeight() / 2));
	}

	private void createChipImage() {
		// For example, 1234 floors to 1000, and the lowercased formatted text of 1000 names the
		// region; Locale.ENGLISH keeps the lowercasing the same on every device locale.
		String fileName = MoneyFormat.formatWithCommas(floorDenomination(Long.valueOf(amountText))).toLowerCase(Locale.ENGLISH);
		chipImage = new SkinImage(chipAtlas, fileName);
	}

	/**
	 * Largest denomination not above the amount: 740 gives 500 and 25000 gives 25000. The loop
	 * stops before index 0, so anything under 5, including 0 and negatives, gives 1.
	 */
	private long floorDenomination(long amount) {
		for (int i = chipValues.length - 1; i > 0; i--) {
			if (amount >= chipValues[i]) {
				return chipValues[i];
			}
		}
		return chipValues[0];
	}

	private void loadAssets() {
		// The font and style must exist before loadAnimationFile measures the text and creates the
		// label.
		labelFont = assets.getFont("Roboto-Regular.ttf", 24, FileType.LOCAL, false);
		labelStyle = new LabelStyle(labelFont, Color.WHITE);
		loadAnimationFile(amountText);

		// Registers the chip open and close animations in front; runPendingActions and
		// runCloseAnimations play them by the same paths.
		addAnimation(0.03F, "Chips/Animations/chip_open_animation.atlas", DrawOrder.IN_FRONT);
		addAnimation(0.03F, "Chips/Animations/chip_close_animation.atlas", DrawOrder.IN_FRONT);
		// The label starts transparent so that the fade-in in runPendingActions shows it.
		amountLabel.setColor(1, 1, 1, 0);

	}

	private void createBackground() {
		NinePatchSplits drawable = Skins.variant;
		chipBackground = new SkinImage(chipAtlas, "chip_bg_narrow", drawable);
		// The background is sized around the label first, because the label animations below take
		// its bounds.
		layoutLabel();

		// The label animations are placed at this view's inset and y offset plus the background's
		// offset, and sized to the background.
		float left = getLeftInset();
		addAnimation(0.03F, "Chips/Animations/chip_label_open_animation.atlas", DrawOrder.BEHIND, left + chipBackground.getX(), getYOffset() + chipBackground.getY(),
				chipBackground.getWidth(), chipBackground.getHeight());
		left = getLeftInset();
		addAnimation(0.03F, "Chips/Animations/chip_label_close_animation.atlas", DrawOrder.IN_FRONT, left + chipBackground.getX(), getYOffset() + chipBackground.getY(),
				chipBackground.getWidth(), chipBackground.getHeight());
		// The background also starts transparent, ready for the 0.6 s fade-in.
		chipBackground.setColor(1, 1, 1, 0);
	}

	/**
	 * E.g. getTextBounds().width of 60 and a chip 40 wide give width 100: the background is 130 wide and 1.1 times
	 * the chip height, starts 8 left of the chip and is centred on it vertically.
	 */
	private void layoutLabel() {
		// amountLabel, chipImage and chipBackground must all exist before this runs.
		float width = amountLabel.getTextBounds().width + chipImage.getWidth();
		chipBackground.setSize(width * 1.3F, chipImage.getHeight() * 1.1F);
		chipBackground.setX(chipImage.getX() - (width * 0.08F));
		chipBackground.setY((chipImage.getHeight() / 2) - (chipBackground.getHeight() / 2));
	}

	private boolean isPotChip() {
		return chipType.equals("potChip");
	}

	private boolean isSidePot() {
		// True only when the parent is a ChipPot whose type is not MAIN_POT; a view outside a
		// ChipPot counts as no side pot.
		return getParent() instanceof ChipPot && ((ChipPot) (getParent())).getPotType() != PotType.MAIN_POT;
	}

}
