package alnovio;

/**
 * Full-screen win overlay: a frame animation, two chip-stack labels and an optional share
 * checkbox. o() and p() always report the screen size.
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
		this.winAmountText = DateUtils.format(numOfChips);
		this.font = AssetManager.getInstance().getBitmapFont("win_font.fnt", "win_font.png");
		this.youWonLabel = new ChipStackLabel("Challenge/challenge.atlas", "YOU WON", this.font, 1.1F);
		this.amountLabel = new ChipStackLabel("Challenge/challenge.atlas", this.winAmountText, this.font, 1.1F, "chip_glow");
		this.youWonLabel.j(ScreenSize.width / 2);
		this.youWonLabel.k(ScreenSize.height * 0.65F);
		this.amountLabel.j(ScreenSize.width / 2);
		this.amountLabel.k(ScreenSize.height * 0.4F);
		this.b(this.youWonLabel);
		this.b(this.amountLabel);
		// Both labels get a(false) here and a(true) in showLabels, which runs from
		// WinAnimationCallback.onTap.
		this.youWonLabel.a(false);
		this.amountLabel.a(false);
		this.youWonLabel.setFinishListener(new WinLabelAnimationListener(this, winningListener));
		this.amountLabel.setFinishListener(new AmountAnimationListener(this));
		this.initShareCheckbox();
	}
	
	private void initShareCheckbox() {
		this.checkbox = new CheckboxView("checkbox_marked", "checkbox_normal", "checkbox_disabled");
		this.a(new SaveCheckboxStateListener(this));
		ResourceRegion buttonFont = AssetManager.getInstance().getFont("Roboto-Bold.ttf", 30);
		nu labelStyle = new nu(buttonFont, fh.b);
		this.shareLabel = new WrappedLabel("SHARE YOU WINNING", labelStyle);
		// Centres the checkbox and label pair. Width 1280, checkbox o() 40 and label value 300
		// give x = 640 - 170 = 470; y is 22% of the height.
		this.checkbox.a((float)(ScreenSize.width / 2) - (this.checkbox.o() + this.shareLabel.J().a) / 2.0F, (float)ScreenSize.height * 0.22F);
		this.shareLabel.a(this.checkbox.m() + this.checkbox.o(), this.checkbox.n() + this.checkbox.p() / 2.0F - this.shareLabel.J().b / 2.0F);
		this.b(this.checkbox);
		// shareLabel is not added here; onTap adds it and calls a(true) on the checkbox only when
		// post data exists.
		this.checkbox.a(false);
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
			this.winContext.withActivity(ActivityHolder.getActivity()).start();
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
		this.winAmountText = DateUtils.format(numOfChips);
		this.defaultShareChecked = shareChecked;
		this.initAnimation();
		this.addAnimationListener("Challenge/Animations/ChallengeWinAnimation.atlas", new WinAnimationCallback(this, postData));
		this.a(mp.a(mp.c(2.0F), mp.a(new WinShowRunnable(this))));
	}
	
	private void initBackground() {
		SkinWrapper skin = AssetManager.getInstance().getAtlas("eventAnimations/Events/events.atlas");
		this.backgroundDim = new SkinImage(skin, "blackAlphaBackground");
		this.backgroundDim.c((float) ScreenSize.width, (float) ScreenSize.height);
		this.backgroundDim.b(1.0F, 1.0F, 1.0F, 0.0F);
		this.backgroundDim.a(mo.disabled);
	}
	
	public void showLabels() {
		this.youWonLabel.a(true);
		this.amountLabel.a(true);
		this.youWonLabel.i(0.3F);
		this.youWonLabel.g(0.1F, 0.85F);
		this.amountLabel.i(0.3F);
		this.amountLabel.g(0.05F, 0.85F);
	}
	
	public void initAnimation() {
		this.winAnimation = new ActionParams(this);
		// 0.04 s per frame is 25 frames per second.
		this.winAnimation.frameDuration = 0.04F;
		this.winAnimation.atlasPath = "Challenge/Animations/ChallengeWinAnimation.atlas";
		this.winAnimation.drawOrder = DrawOrder.BEHIND;
		// WinAnimationCallback.onDrag uses this scale to centre each frame.
		this.winAnimation.scale = 2.0F;
		this.a(this.winAnimation);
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
		return (float) (ScreenSize.width / 2) - this.o() / 2.0F;
	}
	
	@Override
	public float o() {
		return (float) ScreenSize.width;
	}
	
	@Override
	public float p() {
		return (float) ScreenSize.height;
	}

	@Override
	public float getYOffset() {
		// Same integer-division rule as getLeftInset, using the height.
		return (float) (ScreenSize.height / 2) - this.p() / 2.0F;
	}
}
