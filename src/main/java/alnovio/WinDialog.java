package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * Full-screen win overlay: a frame animation, two chip-stack labels and an optional share
 * checkbox. getWidth() and getHeight() always report the screen size.
 */
public class WinDialog extends AnimatedGroup {
	private boolean defaultShareChecked;
	final String shareMessage;
	ActionParams winAnimation;
	CheckboxView checkbox;
	WrappedLabel shareLabel;
	private String winAmountText;
	private final ResourceRegion font;
	final ChipStackLabel youWonLabel;
	final ChipStackLabel amountLabel;
	private SkinImage backgroundDim;
	private ProtocolAction winContext;

	public WinDialog(long numOfChips, String challengeTitle, AnimationListener winningListener) {
		this.initBackground();
		this.shareMessage = challengeTitle;
		// amountLabel keeps this text. showWin later updates winAmountText but not the label.
		this.winAmountText = MoneyFormat.formatWithCommas(numOfChips);
		this.font = AssetManager.getInstance().getBitmapFont("win_font.fnt", "win_font.png");
		this.youWonLabel = new ChipStackLabel("Challenge/challenge.atlas", "YOU WON", this.font, 1.1F);
		this.amountLabel = new ChipStackLabel("Challenge/challenge.atlas", this.winAmountText, this.font, 1.1F, "chip_glow");
		this.youWonLabel.setAnchorX(ScreenSize.width / 2);
		this.youWonLabel.setAnchorY(ScreenSize.height * 0.65F);
		this.amountLabel.setAnchorX(ScreenSize.width / 2);
		this.amountLabel.setAnchorY(ScreenSize.height * 0.4F);
		this.addActor(this.youWonLabel);
		this.addActor(this.amountLabel);
		// Both labels get setVisible(false) here and setVisible(true) in showLabels, which runs
		// from WinAnimationCallback.onTap.
		this.youWonLabel.setVisible(false);
		this.amountLabel.setVisible(false);
		this.youWonLabel.setOnFinished(new WinLabelAnimationListener(this, winningListener));
		this.amountLabel.setOnFinished(new AmountAnimationListener(this));
		this.initShareCheckbox();
	}
	
	private void initShareCheckbox() {
		this.checkbox = new CheckboxView("checkbox_marked", "checkbox_normal", "checkbox_disabled");
		this.addListener(new SaveCheckboxStateListener(this));
		ResourceRegion buttonFont = AssetManager.getInstance().getFont("Roboto-Bold.ttf", 30);
		LabelStyle labelStyle = new LabelStyle(buttonFont, Color.WHITE);
		this.shareLabel = new WrappedLabel("SHARE YOU WINNING", labelStyle);
		// Centres the checkbox and label pair. Width 1280, checkbox width 40 and label text width
		// 300 give x = 640 - 170 = 470; y is 22% of the height.
		this.checkbox.setPosition((float)(ScreenSize.width / 2) - (this.checkbox.getWidth() + this.shareLabel.getTextBounds().width) / 2.0F, (float)ScreenSize.height * 0.22F);
		this.shareLabel.setPosition(this.checkbox.getX() + this.checkbox.getWidth(), this.checkbox.getY() + this.checkbox.getHeight() / 2.0F - this.shareLabel.getTextBounds().height / 2.0F);
		this.addActor(this.checkbox);
		// shareLabel is not added here; onTap adds it and calls setVisible(true) on the checkbox
		// only when post data exists.
		this.checkbox.setVisible(false);
	}
	
	@Override
	public boolean canStart() { return true; }

	private boolean isShareChecked() { return this.checkbox != null && this.checkbox.isChecked(); }

	public void applyDefaultShareState() {
		// With flag 1 off the box is always unchecked. With it on, a stored preference wins:
		// Boolean.valueOf treats anything but a case-insensitive "true" as false. With no stored
		// value the default from showWin is used.
		if (FeatureFlags.isEnabled(1)) {
			String stringValue = PreferenceStore.INSTANCE.getString("PostDefaultState");
			boolean defaultState = stringValue != null?Boolean.valueOf(stringValue).booleanValue():this.defaultShareChecked;
			this.setCheckboxState(defaultState);
		} else {
			this.setCheckboxState(false);
		}

	}
	
	final void postToFacebook() {
		if (this.isShareChecked()) {
			Logger.debug("ChallengeLog", new Object[]{"Starting Facebook postFB action"});
			this.winContext.forActivity((ScreenHost) ActivityHolder.getActivity()).performClick();
		}
	}
	
	private void setCheckboxState(boolean checked) {
		if (checked) {
			this.checkbox.check();
		} else {
			this.checkbox.uncheck();
		}

	}
	
	/**
	 * winContext and defaultShareChecked are set before the animation starts, because its
	 * callbacks read them.
	 */
	public void showWin(long numOfChips, boolean shareChecked, ProtocolAction postData) {
		this.winContext = postData;
		this.winAmountText = MoneyFormat.formatWithCommas(numOfChips);
		this.defaultShareChecked = shareChecked;
		this.initAnimation();
		this.addListener("Challenge/Animations/ChallengeWinAnimation.atlas", new WinAnimationCallback(this, postData));
		this.addAction(Actions.sequence(Actions.delay(2.0F), Actions.run(new WinShowRunnable(this))));
	}
	
	private void initBackground() {
		SkinWrapper skin = AssetManager.getInstance().getSkin("eventAnimations/Events/events.atlas");
		this.backgroundDim = new SkinImage(skin, "blackAlphaBackground");
		this.backgroundDim.setSize((float) ScreenSize.width, (float) ScreenSize.height);
		this.backgroundDim.setColor(1.0F, 1.0F, 1.0F, 0.0F);
		this.backgroundDim.setTouchable(Touchable.disabled);
	}
	
	public void showLabels() {
		this.youWonLabel.setVisible(true);
		this.amountLabel.setVisible(true);
		this.youWonLabel.updateSprite(0.3F);
		this.youWonLabel.animateIn(0.1F, 0.85F);
		this.amountLabel.updateSprite(0.3F);
		this.amountLabel.animateIn(0.05F, 0.85F);
	}
	
	public void initAnimation() {
		this.winAnimation = new ActionParams(this);
		// 0.04 s per frame is 25 frames per second.
		this.winAnimation.alpha = 0.04F;
		this.winAnimation.altText = "Challenge/Animations/ChallengeWinAnimation.atlas";
		this.winAnimation.order = DrawOrder.BEHIND;
		// WinAnimationCallback.onDrag uses this scale to centre each frame.
		this.winAnimation.scale = 2.0F;
		this.registerAnimation(this.winAnimation);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void addActors() {
	}

	@Override
	public float getLeftInset() {
		// Width / 2 is integer division, so an odd width such as 1281 gives 640 - 640.5 = -0.5;
		// even widths give 0.
		return (float) (ScreenSize.width / 2) - this.getWidth() / 2.0F;
	}
	
	@Override
	public float getWidth() {
		return (float) ScreenSize.width;
	}
	
	@Override
	public float getHeight() {
		return (float) ScreenSize.height;
	}

	@Override
	public float getYOffset() {
		// Same integer-division rule as getLeftInset, using the height.
		return (float) (ScreenSize.height / 2) - this.getHeight() / 2.0F;

	}
}
