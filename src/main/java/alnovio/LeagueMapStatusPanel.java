/*
 * Builds a league status shield for the league map: a background image, a title, an XP progress
 * sub-panel and a wrapped description, plus two registered atlas animations for opening and
 * closing. runPendingActions picks which animation to play from statusOpen. The animation
 * listeners then call showInfo, which fades the texts and XP panel in, or hideInfo, which fades
 * them out and asks the parent screen to refresh. Width and height always come from the shield
 * background, so that image must exist before any sizing call. Touch is disabled on the panel
 * itself, so the toggle is driven from outside.
 */
package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public class LeagueMapStatusPanel extends AnimatedGroup {

	private SkinImage shieldBackground;
	private WrappedLabel titleLabel;
	private WrappedLabel subtitleLabel;
	private XpProgressPanel xpPanel;
	/**
	 * True between showInfo and hideInfo; it decides whether the next runPendingActions plays the
	 * close animation or the open one.
	 */
	private boolean statusOpen;
	
	AssetManager atlasManager = AssetManager.getInstance();
	private SkinWrapper atlas = atlasManager.loadSkin("LeagueMap/league_map.atlas", FileType.LOCAL);
	private RankStatusAsset leagueInfo;
	
	public LeagueMapStatusPanel(RankStatusAsset leagueInfo) {
		setTouchable(Touchable.disabled);
		this.leagueInfo = leagueInfo;
	}

	@Override
	public boolean canStart() {
		// Order matters: the background comes first because getWidth, getHeight and the label
		// positions read it, and the title must exist before the subtitle because the subtitle
		// copies its X.
		createShieldBackground();
		createListener();
		createXpPanel();
		createSubtitle();
		getStatus();
		
		return true;
	}

	private void getStatus() {
		ActionParams params = new ActionParams(this);
		params.altText = "LeagueMap/Animations/StatusInfo/statusInfoOpen.atlas";
		params.order = DrawOrder.BEHIND;
		params.alpha = 0.03f;
		// Both animations start at the same point, a fraction of the parent's size, so the panel
		// must already have a parent here; e.g. a 1000x600 parent gives 33, 38.4.
		params.startX = (getParent().getWidth()) * 0.033f;
		params.startY = (getParent().getHeight()) * 0.064f;
		registerAnimation(params);
		addListener("LeagueMap/Animations/StatusInfo/statusInfoOpen.atlas", new LeagueStatusOpenListener(this));

		params = new ActionParams(this);
		params.altText = "LeagueMap/Animations/StatusInfo/statusInfoClose.atlas";
		params.order = DrawOrder.BEHIND;
		params.alpha = 0.03f;
		params.startX = (getParent().getWidth()) * 0.033f;
		params.startY = (getParent().getHeight()) * 0.064f;
		registerAnimation(params);
		addListener("LeagueMap/Animations/StatusInfo/statusInfoClose.atlas", new LeagueStatusCloseListener(this));
	}

	private void createSubtitle() {
		subtitleLabel = createLabel("Roboto-Regular.ttf", "", "ffffff", 20);
		
		// The description wraps to at most three lines within half the shield width and is
		// truncated beyond that.
		float MaxWidth=getWidth() * 0.5f;
		subtitleLabel.setWrapLimits(3, MaxWidth);
		subtitleLabel.setTruncate(true);
		subtitleLabel.setText(leagueInfo.description);	
		subtitleLabel.setX(titleLabel.getX());
		subtitleLabel.setY(shieldBackground.getHeight()*0.25f);
		subtitleLabel.setColor(1, 1, 1,0);		
	}

	private void createListener() {
		// label status title
		titleLabel = createLabel("Britannic_Bold.ttf",leagueInfo.statusName, "ffffff",28);
		// Subtracting the text height keeps the whole title below 87% of the shield height instead
		// of starting there.
		titleLabel.setY(shieldBackground.getHeight() * 0.87f - titleLabel.getTextBounds().height);
		titleLabel.setX(shieldBackground.getWidth() * 0.36f);
		// Title, XP panel and subtitle start fully transparent and only become visible through the
		// fade-in in showInfo.
		titleLabel.setColor(1, 1, 1,0);
	}

	private void createXpPanel() {		
		PlayerStatsData playerStats = GameAudio.INSTANCE.getLeagueMapController().getPlayerInfo();
		xpPanel = new XpProgressPanel(playerStats.playerStatusId,leagueInfo);
		xpPanel.setColor(1, 1, 1, 0);
	}

	private void createShieldBackground() {
		shieldBackground = new SkinImage(atlas, "shield_data_bg1");
		shieldBackground.setSizeLocked(false);
	}


	@Override
	public void addActors() {
		addActor(shieldBackground);
		addActor(titleLabel);
		addActor(xpPanel);
		addActor(subtitleLabel);
	}
	@Override
	public float getLeftInset() {
		// Insets scale with the shield, e.g. a 400-wide shield gives a left inset of 34 and, if
		// 300 high, a Y offset of 60.
		return (getWidth()*0.085f);
	}

	@Override
	public float getYOffset() {		
		return getHeight()*0.2f;
	}
	@Override
	public float getWidth() {
		return shieldBackground.getWidth();
	}

	@Override
	public float getHeight() {
		return shieldBackground.getHeight();
	}

	public void runPendingActions() {
		if(statusOpen){
			showAnimation("LeagueMap/Animations/StatusInfo/statusInfoClose.atlas");			
		}
		else{
			showAnimation("LeagueMap/Animations/StatusInfo/statusInfoOpen.atlas");
		}
	}
	
	final void showInfo(){
		statusOpen=true;		
		// The background is size-locked only while the info is shown and unlocked again in
		// hideInfo.
		shieldBackground.setSizeLocked(true);
		fadeIn(titleLabel);	
		fadeIn(xpPanel);
		fadeIn(subtitleLabel);		
	}
	
	public void hideInfo(){
		statusOpen=false;		
		shieldBackground.setSizeLocked(false);
		fadeOut(titleLabel);
		fadeOut(xpPanel);		
		fadeOut(subtitleLabel);
		((LeagueMapScreen)getParent()).refreshStatus();
	}
	
	private WrappedLabel createLabel(String path, String text, String fontColor, int fontSize){
		ResourceRegion font = atlasManager.loadRegion(path, fontSize, FileType.LOCAL);
		// Color.valueOf parses the hex string, so "ffffff" yields opaque white.
		LabelStyle labelStyle = new LabelStyle(font, Color.valueOf(fontColor));	
		return new WrappedLabel(text, labelStyle);
	}
	
	private void fadeIn(Actor obj){
		obj.addAction(Actions.fadeIn(0.3f));
	}
	
	private void fadeOut(Actor obj){
		obj.addAction(Actions.fadeOut(0.3f));
	}

	@Override
	public void dispose()
	{
		super.dispose();
		// The XP panel is disposed explicitly here; it is null only if canStart never ran.
		if(xpPanel!=null)
			xpPanel.dispose();
	}
}
