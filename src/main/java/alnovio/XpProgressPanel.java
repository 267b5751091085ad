/*
 * Shows either an "achieved" badge or XP progress for one league status inside the status shield.
 * The constructor compares the player's current level with statusId + 200: above it the status
 * counts as achieved, and only the achieved label and marker are added for display. Otherwise an
 * XP bar, a numeric "experience/target" label and an optional description are built. The XP target
 * is chosen by the same expression in three methods, which must stay in step. Size comes from its
 * own background image and position from the parent's size.
 */
package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public class XpProgressPanel extends AnimatedGroup {

	private SkinImage shieldBackground;
	private WrappedLabel achievedLabel;
	private WrappedLabel statusTextLabel;
	private Slider xpBar;
	private SkinImage xpMarkerText;
	private WrappedLabel levelLabel;
	private SkinImage marker;
	private boolean achieved;
	
	AssetManager atlasManager = AssetManager.getInstance();
	private SkinWrapper atlas = atlasManager.loadSkin("LeagueMap/league_map.atlas", FileType.LOCAL);
	private PlayerStatsData playerData = GameAudio.INSTANCE.getLeagueMapController().getPlayerInfo();
	private int currentLevel;
	private RankStatusAsset levelInfo;
	
	public XpProgressPanel(int currentLevel, RankStatusAsset levelInfo) {
		this.currentLevel =currentLevel;		
		this.levelInfo=  levelInfo;
		// E.g. with statusId 5, a level of 206 counts as achieved, while 205 or below does not.
		this.achieved= levelInfo.statusId + 200 < this.currentLevel ;
	}

	@Override
	public boolean canStart() {
		createShieldBackground();		
		createAchievedLabel();
		
	
		// The marker is always created because it reads the achieved label's Y, but addActors only
		// adds it when achieved.
		createMarker();
		if(!achieved){
			// Builds the marker text, then the bar placed to its right, then the value label
			// centred on the bar; each step reads the previous one's position, so the order is
			// required.
			runPendingActions();
			createStatusText();
		}
		return true;
	}

	private void runPendingActions() {
		getStatus();
		createXpBar();
		createListener();
	}

	private void getStatus() {
		
		xpMarkerText=new SkinImage(atlas, "xp_marker_text");
		xpMarkerText.setX(shieldBackground.getWidth() * 0.03f);
		xpMarkerText.setY(shieldBackground.getHeight()/2);
	}

	private void createMarker() {
		marker = new SkinImage(atlas, "v_marker");
		marker.setX(getWidth()-marker.getWidth());
		// Set at a fifth of the achieved label's Y, which is itself half the background height.
		marker.setY(achievedLabel.getY()*0.2f);
	}
	
	private void createXpBar() {
		SliderStyle xpStyle = new SliderStyle();
		xpStyle.background = atlas.getDrawable("xp_marker_bg");
		xpStyle.knob = atlas.getDrawable("xp_marker_fill");
		// The target is maxExperience only when currentLevel equals statusId + 200 exactly,
		// otherwise minExperience; e.g. statusId 5 at level 205 uses maxExperience.
		int xpTarget = levelInfo.statusId + 200==currentLevel ? levelInfo.maxExperience : levelInfo.minExperience ;
		// The bar spans 0 to the target in whole steps, and the player's experience sets its
		// value.
		xpBar = new Slider(0,xpTarget,1,false, xpStyle);
		xpBar.setValue(playerData.experience);
		// Starts 8% beyond the marker text's right edge.
		xpBar.setX(xpMarkerText.getRight()*1.08f);
		xpBar.setY(shieldBackground.getHeight()/2);
		}
	
	private  void createListener(){
		int xpTarget = levelInfo.statusId + 200==currentLevel ? levelInfo.maxExperience : levelInfo.minExperience ;
		levelLabel = createLabel("Roboto-Regular.ttf", playerData.experience + "/" + xpTarget, "ffffff", 18);
		TextBounds layout = levelLabel.getTextBounds();
		// Centres the text over the bar: a 200-wide bar and 60-wide text put it 70 in from the
		// bar's left edge.
		levelLabel.setX(xpBar.getX() + (xpBar.getWidth() - layout.width)/2);
		levelLabel.setY(xpBar.getY() + xpBar.getHeight() / 1.7f - layout.height);
	}
	
	private void createAchievedLabel() {
		achievedLabel = createLabel("Britannic_Bold.ttf", WrappedLabel.localize("LEAGUEMAP_STATUS_ACHIEVED"), "ffc602", 26);
		achievedLabel.setY(shieldBackground.getHeight()/2);
		achievedLabel.setX(shieldBackground.getWidth() * 0.03f);
	}

	private void createStatusText() {		
		String content = buildStatusText();
		if(content != null){
			statusTextLabel = createLabel("Roboto-Regular.ttf", content, "ffffff", 19);
			// Placed two text heights below the achieved label's Y.
			statusTextLabel.setY(achievedLabel.getY() - statusTextLabel.getTextBounds().height*2);
			statusTextLabel.setX(shieldBackground.getWidth() * 0.03f);
		}
	}

	private String buildStatusText() {
		int xpTarget = levelInfo.statusId + 200==currentLevel ? levelInfo.maxExperience : levelInfo.minExperience ;
		String result = null;
		
		if(levelInfo.xpDescription != null)
		result = levelInfo.xpDescription.replace("#XP#", String.valueOf(xpTarget - playerData.experience));
		
		return result;
	}

	private void createShieldBackground() {
		shieldBackground = new SkinImage(atlas, "shield_data_bg2");
	}


	@Override
	public void addActors() {
		addActor(shieldBackground);
		if(achieved){
			addActor(achievedLabel);
			addActor(marker);
		}
		addActor(xpMarkerText);
		addActor(xpBar);
		addActor(levelLabel);
		addActor(statusTextLabel);
	}
	@Override
	public float getLeftInset() {		
		// Positioned at 36% of the parent width and 45% of its height, so it must be attached to a
		// parent first.
		return getParent().getWidth()*0.36f;
	}

	@Override
	public float getYOffset() {	
		return getParent().getHeight()*0.45f;
		}
		
	@Override
	public float getWidth() {
		return shieldBackground.getWidth();
	}

	@Override
	public float getHeight() {
		return shieldBackground.getHeight();
	}

	
	private WrappedLabel createLabel(String path, String text, String fontColor, int fontSize){
		ResourceRegion font = atlasManager.loadRegion(path, fontSize, FileType.LOCAL);
		LabelStyle labelStyle = new LabelStyle(font, Color.valueOf(fontColor));
		return new WrappedLabel(text, labelStyle);
	}

}
