package alnovio;

/**
 * A row of primary text, optional secondary text and an optional icon, centered on anchorX with
 * its y set from anchorY.
 */
public class ChipStackLabel extends AnimatedGroup {
	ChipLabelListener listener;
	private static float SCALE_UNIT=30f;
	private float duration = 3.2f;
	private float rotation = -1;
	private final AtlasCache assets = AtlasCache.getInstance();
	private String primaryText;
	private String secondaryText;
	private ResourceRegion primaryRegion;
	private ResourceRegion secondaryRegion;
	private float anchorX;
	private float anchorY;
	private WrappedLabel primaryLabel;

	private WrappedLabel secondaryLabel;
	private SkinImage icon;
	
	private float iconScale=0.01f;

	private mr delayAction;

	private float targetX;

	/**
	 * A secondary label exists only when text2 is non-empty, and text2 must not be null. An icon
	 * is made only from a non-empty name. All parts start at scale 0.1 and hidden.
	 */
	public ChipStackLabel(String assetPath, String iconName, String text1, String text2, ResourceRegion freeKRegion, ResourceRegion checksKRegion, float duration) {
		this.primaryText = text1;
		this.secondaryText = text2;
		this.primaryRegion = freeKRegion;
		this.secondaryRegion = checksKRegion;
		this.duration = duration;
		SkinWrapper atlas = assets.getAtlas(assetPath);
		if (iconName != null && !iconName.isEmpty())
			this.icon = new SkinImage(atlas, iconName);
		this.iconScale  = 0.01f;

			
		createLabels();
		layoutLabels();
		runPendingActions();
	}

	public ChipStackLabel(String assetPath, String text1, ResourceRegion regionKey, float duration,String iconName) {
		this(assetPath,iconName, text1, "", regionKey, null,  duration);
	}

	public ChipStackLabel(String assetPath, String text1, ResourceRegion regionKey, float duration) {
		this(assetPath,null, text1, "", regionKey, null,  duration);
	}

	public void updateSprite(float a) {
		this.rotation = a;
	}

	public void runPendingActions() {
		float scaleVal = 0.1f;
		setScale(scaleVal);
		primaryLabel.i(scaleVal);
		primaryLabel.f(scaleVal);
		fireChildTriggers(primaryLabel, false);
		fireChildTriggers(secondaryLabel, false);
		fireChildTriggers(icon, false);
	}

	/**
	 * The step delay is duration / SCALE_UNIT; for example, 3.2 / 30 is about 0.107. The count
	 * passed is 60.
	 */
	private md buildLayoutSequence() {

		nc layoutAction = mp.a(new ChipLabelLayoutRunnable(this));
		mr sequenceDelayAction = mp.a(duration / SCALE_UNIT, layoutAction);
		md syncCounter = mp.a((int)(SCALE_UNIT*2), sequenceDelayAction);
		return syncCounter;
	}

	private md buildScaleIn(float action) {
		md scaleTo = mp.c(action, action, duration,kj.F);
		return scaleTo;
	}

	private md buildRotation(float rotation2) {
		md rotateAction = mp.c(rotation2, rotation2, rotation);
		return rotateAction;
	}

	/**
	 * afterDuration becomes targetX and is passed to buildScaleIn, and y builds the leading delay.
	 * Rotation is added only after updateSprite has set a value other than -1. The whole sequence
	 * runs on primaryLabel.
	 */
	public void animateIn(float y, float afterDuration) {
		runPendingActions();
		delayAction = mp.c(y);
		this.targetX = afterDuration;
		if (primaryLabel != null) {
			layoutLabels();
		}
		fireChildTriggers(primaryLabel, true);
		fireChildTriggers(secondaryLabel, true);
		fireChildTriggers(icon, true);
		nf scaleGroup = mp.a(buildScaleIn(targetX), mp.c( 1.4f));
		if (rotation != -1) {
			scaleGroup.a(mp.a(buildRotation(0.001f)));
		}

		
		md parallelScale = mp.b(scaleGroup, buildLayoutSequence());
		mv complete = mp.a(delayAction,parallelScale ,mp.a(new ChipLabelCompleteRunnable(this)));
		primaryLabel.a(complete);
	}

	private void createLabels() {
		nu style1 = new nu(primaryRegion, primaryRegion.a());
		primaryLabel = new WrappedLabel(primaryText, style1);
		if (secondaryText.length() > 0) {
			nu style2 = new nu(secondaryRegion, secondaryRegion.a());
			secondaryLabel = new WrappedLabel(secondaryText, style2);
		}
	}

	private void setScale(float scaleVal) {
		primaryLabel.i(scaleVal);
		if (secondaryLabel != null)
			secondaryLabel.i(scaleVal);
		if (icon!=null)
			icon.f(scaleVal);
	}
	/**
	 * For example, primary 120 wide, secondary "abcd" 40 wide and no icon gives 120 + 40 + 30 =
	 * 190.
	 */
	public float getTotalWidth() {
		float frontWidth = primaryLabel != null ? primaryLabel.J().a : 0;
		float backWidth = secondaryLabel != null ? secondaryLabel.J().a : 0;
		float iW = icon != null ? icon.o()*icon.w(): 0;
		
		return frontWidth + iW + (backWidth + getCharSpacing());
	}

	/**
	 * Primary width divided by the secondary character count, or 0 when there is no secondary
	 * text.
	 */
	private float getCharSpacing() {
		float spacing = 0;
		if (secondaryLabel != null  && secondaryLabel.H().length()!=0) {
			
			spacing = primaryLabel.J().a / secondaryLabel.H().length();
		}
		return spacing;
	}

	/**
	 * Returns a y value: anchorY minus half of label.p().
	 */
	private float computeCenterX(nt label) {
		return getAnchorY() - label.p() / 2;
	}

	final void layoutLabels() {
		setScale(primaryLabel.w());

		// The row starts half the total width left of anchorX. The second label follows 0.9
		// spacing after the primary, and the icon follows 0.2 spacing after the second label. Both
		// labels share the primary label's y.
		float startPositionX = getAnchorX() - getTotalWidth() / 2;
		float labelCenterY = computeCenterX(primaryLabel);
		float secondLabelPositionX = startPositionX + primaryLabel.J().a + getCharSpacing() * 0.9f;
		float secondLabelCenterY = computeCenterX(primaryLabel);

		primaryLabel.a(startPositionX, labelCenterY);
		if (secondaryLabel != null) {
			secondaryLabel.a(secondLabelPositionX, secondLabelCenterY);
		}
		if (icon != null) {
			icon.d(0, icon.p()/2);
			float iconX = secondLabelPositionX  + (secondaryLabel != null ? secondaryLabel.P() : 0) + getCharSpacing() * 0.2f;
			float iconY = computeCenterY(icon);
			icon.a(iconX, iconY);
		}
	}

	private float computeCenterY(me icon2) {
		
		return getAnchorY() - icon2.p() / 2;
	}

	private float getAnchorY() {		
		return anchorY;
	}

	private float getAnchorX() {	
		return anchorX;
	}

	@Override
	public boolean canStart() {
		return true;
	}

	@Override
	public void addActors() {		
		releaseActor(primaryLabel);
		releaseActor(secondaryLabel);
		releaseActor(icon);	
	}

	private void releaseActor(me child) {
		if (child != null) {
			b(child);
		}
	}

	private void fireChildTriggers(me child, boolean value) {
		if (child != null) {
			child.a(value);
		}
	}

	@Override
	public float getLeftInset() {
		return m();

	}

	@Override
	public float getYOffset() {
		return n();		
	}

	public void setOnFinished(ChipLabelListener chipLabelListener) {
		listener = chipLabelListener;
	
	}

	public void setAnchorX(float centerX) {
		this.anchorX = centerX;
		
	}

	public void setAnchorY(float centerY) {
		this.anchorY = centerY;
		
	}

}
