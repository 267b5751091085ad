/*
 * Shows one or two text labels plus an optional icon, centred on an anchor point, and animates
 * them growing in. The animation runs a scaleTo on the primary label's actor scale only. A
 * repeated runnable calls layoutLabels, which copies that scale into both font scales and the icon
 * scale and re-centres everything on the anchor, so all parts grow together. Callers set the
 * anchor, add the children through addActors, then call animateIn, and the listener from
 * setOnFinished is told when the whole sequence ends. animateIn first calls runPendingActions, so
 * each run starts from the same small, hidden state.
 */
package alnovio;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public class ChipStackLabel extends AnimatedGroup {
	ChipLabelListener listener;
	/**
	 * Sets how many layout steps fall within one duration: buildLayoutSequence repeats its step 60
	 * times, each after duration / 30 seconds, so together they span twice the duration.
	 */
	private static float SCALE_UNIT=30f;
	private float duration = 3.2f;
	/**
	 * Seconds for the final shrink step in animateIn. The default, -1, means that step is skipped.
	 * updateSprite sets it.
	 */
	private float rotation = -1;
	private final AssetManager assets = AssetManager.getInstance();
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

	private DelayAction delayAction;

	private float targetX;

	/**
	 * secondaryText must be non-null. A secondary label, which reads secondaryRegion, is made only
	 * when secondaryText is non-empty, and an icon only when iconName is non-empty. This first
	 * layout uses the anchor as it stands, which is (0, 0) until the setters run, and animateIn
	 * lays everything out again.
	 */
	public ChipStackLabel(String assetPath, String iconName, String text1, String text2, ResourceRegion freeKRegion, ResourceRegion checksKRegion, float duration) {
		this.primaryText = text1;
		this.secondaryText = text2;
		this.primaryRegion = freeKRegion;
		this.secondaryRegion = checksKRegion;
		this.duration = duration;
		SkinWrapper atlas = assets.getSkin(assetPath);
		if (iconName != null && !iconName.isEmpty())
			this.icon = new SkinImage(atlas, iconName);
		this.iconScale  = 0.01f;

			
		createLabels();
		layoutLabels();
		runPendingActions();
	}

	/**
	 * In the single-label forms text2 is empty, so no secondary label is built and the secondary
	 * region may be null.
	 */
	public ChipStackLabel(String assetPath, String text1, ResourceRegion regionKey, float duration,String iconName) {
		this(assetPath,iconName, text1, "", regionKey, null,  duration);
	}

	public ChipStackLabel(String assetPath, String text1, ResourceRegion regionKey, float duration) {
		this(assetPath,null, text1, "", regionKey, null,  duration);
	}

	public void updateSprite(float a) {
		this.rotation = a;
	}

	/**
	 * Puts every part at scale 0.1 and hides it. The overridden setScale changes only the font
	 * scales and the icon scale. primaryLabel's actor scale is set as well because layoutLabels
	 * reads it back as the current scale.
	 */
	public void runPendingActions() {
		float scaleVal = 0.1f;
		setScale(scaleVal);
		primaryLabel.setFontScale(scaleVal);
		primaryLabel.setScale(scaleVal);
		fireChildTriggers(primaryLabel, false);
		fireChildTriggers(secondaryLabel, false);
		fireChildTriggers(icon, false);
	}

	private Action buildLayoutSequence() {

		RunnableAction layoutAction = Actions.run(new ChipLabelLayoutRunnable(this));
		// With a duration of 3.2, each step waits about 0.107 s, and the 60 repeats cover about
		// 6.4 s.
		DelayAction sequenceDelayAction = Actions.delay(duration / SCALE_UNIT, layoutAction);
		Action syncCounter = Actions.repeat((int)(SCALE_UNIT*2), sequenceDelayAction);
		return syncCounter;
	}

	private Action buildScaleIn(float action) {
		Action scaleTo = Actions.scaleTo(action, action, duration,Interpolation.swingOut);
		return scaleTo;
	}

	/**
	 * Builds a scaleTo, not a rotation: it scales to rotation2 over the number of seconds held in
	 * the rotation field.
	 */
	private Action buildRotation(float rotation2) {
		Action rotateAction = Actions.scaleTo(rotation2, rotation2, rotation);
		return rotateAction;
	}

	/**
	 * y is the delay before anything moves, and afterDuration is the final scale the parts grow to
	 * (stored in targetX). The parts become visible at scale 0.1 before the delay starts.
	 */
	public void animateIn(float y, float afterDuration) {
		runPendingActions();
		delayAction = Actions.delay(y);
		this.targetX = afterDuration;
		if (primaryLabel != null) {
			layoutLabels();
		}
		fireChildTriggers(primaryLabel, true);
		fireChildTriggers(secondaryLabel, true);
		fireChildTriggers(icon, true);
		// Grows to targetX over duration with a swingOut overshoot, then holds for 1.4 s.
		SequenceAction scaleGroup = Actions.sequence(buildScaleIn(targetX), Actions.delay( 1.4f));
		// Runs only when updateSprite has set a time: after the hold, the parts shrink to 0.001.
		if (rotation != -1) {
			scaleGroup.addAction(Actions.sequence(buildRotation(0.001f)));
		}

		
		// The parallel ends when both branches end. The scale branch takes duration + 1.4 s, plus
		// the rotation time if set, and the layout branch takes about 2 × duration. With a
		// duration of 3.2 that is 4.6 s against 6.4 s, so the listener fires about 6.4 s after the
		// delay.
		Action parallelScale = Actions.parallel(scaleGroup, buildLayoutSequence());
		ParallelAction complete = Actions.sequence(delayAction,parallelScale ,Actions.run(new ChipLabelCompleteRunnable(this)));
		// Every action runs on primaryLabel, so its actor scale is the value each layout step
		// reads.
		primaryLabel.addAction(complete);
	}

	/**
	 * secondaryRegion is read only when secondaryText is non-empty.
	 */
	private void createLabels() {
		LabelStyle style1 = new LabelStyle(primaryRegion, primaryRegion.getColor());
		primaryLabel = new WrappedLabel(primaryText, style1);
		if (secondaryText.length() > 0) {
			LabelStyle style2 = new LabelStyle(secondaryRegion, secondaryRegion.getColor());
			secondaryLabel = new WrappedLabel(secondaryText, style2);
		}
	}

	/**
	 * Overrides the actor scale setter without calling super, so only the font scales and the icon
	 * scale change, never the group's own scale.
	 */
	public void setScale(float scaleVal) {
		primaryLabel.setFontScale(scaleVal);
		if (secondaryLabel != null)
			secondaryLabel.setFontScale(scaleVal);
		if (icon!=null)
			icon.setScale(scaleVal);
	}
	/**
	 * Width used to centre the row: primary text, plus the scaled icon, plus secondary text, plus
	 * one char spacing. The spacing is 0 when there is no secondary label.
	 */
	public float getTotalWidth() {
		float frontWidth = primaryLabel != null ? primaryLabel.getTextBounds().width : 0;
		float backWidth = secondaryLabel != null ? secondaryLabel.getTextBounds().width : 0;
		float iW = icon != null ? icon.getWidth()*icon.getScaleX(): 0;
		
		return frontWidth + iW + (backWidth + getCharSpacing());
	}

	/**
	 * Primary text width divided by the secondary text's character count, or 0 without secondary
	 * text. For example, a width of 120 and the secondary text "ABCD" give 30.
	 */
	private float getCharSpacing() {
		float spacing = 0;
		if (secondaryLabel != null  && secondaryLabel.getText().length()!=0) {
			
			spacing = primaryLabel.getTextBounds().width / secondaryLabel.getText().length();
		}
		return spacing;
	}

	/**
	 * Returns a y value: anchorY minus half of the label height.
	 */
	private float computeCenterX(Label label) {
		return getAnchorY() - label.getHeight() / 2;
	}

	/**
	 * Runs on each layout step. Example with anchorX 400, primary width 120, secondary "ABCD" with
	 * width 80, and no icon: the spacing is 30 and the total is 230. The primary label goes at x
	 * 285 and the secondary at 285 + 120 + 27 = 432. Both labels take their y from the primary
	 * label's height, so they share one row.
	 */
	final void layoutLabels() {
		setScale(primaryLabel.getScaleX());

		float startPositionX = getAnchorX() - getTotalWidth() / 2;
		float labelCenterY = computeCenterX(primaryLabel);
		float secondLabelPositionX = startPositionX + primaryLabel.getTextBounds().width + getCharSpacing() * 0.9f;
		float secondLabelCenterY = computeCenterX(primaryLabel);

		primaryLabel.setPosition(startPositionX, labelCenterY);
		if (secondaryLabel != null) {
			secondaryLabel.setPosition(secondLabelPositionX, secondLabelCenterY);
		}
		if (icon != null) {
			// Setting the origin at the left edge and mid-height makes the icon scale about that
			// point.
			icon.setOrigin(0, icon.getHeight()/2);
			// The icon follows the secondary label's preferred width plus 0.2 char spacing. With
			// no secondary label, it sits right after the primary text.
			float iconX = secondLabelPositionX  + (secondaryLabel != null ? secondaryLabel.getPrefWidth() : 0) + getCharSpacing() * 0.2f;
			float iconY = computeCenterY(icon);
			icon.setPosition(iconX, iconY);
		}
	}

	private float computeCenterY(Actor icon2) {
		
		return getAnchorY() - icon2.getHeight() / 2;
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

	/**
	 * Adds only the parts that exist: secondaryLabel and icon may be null.
	 */
	@Override
	public void addActors() {		
		releaseActor(primaryLabel);
		releaseActor(secondaryLabel);
		releaseActor(icon);	
	}

	private void releaseActor(Actor child) {
		if (child != null) {
			addActor(child);
		}
	}

	private void fireChildTriggers(Actor child, boolean value) {
		if (child != null) {
			child.setVisible(value);
		}
	}

	/**
	 * Both insets simply return the group's current position.
	 */
	@Override
	public float getLeftInset() {
		return getX();

	}

	@Override
	public float getYOffset() {
		return getY();		
	}

	public void setOnFinished(ChipLabelListener chipLabelListener) {
		listener = chipLabelListener;
	
	}

	/**
	 * The anchor is the centre point the row is laid out around, so set it before animateIn.
	 */
	public void setAnchorX(float centerX) {
		this.anchorX = centerX;
		
	}

	public void setAnchorY(float centerY) {
		this.anchorY = centerY;
		
	}

}
