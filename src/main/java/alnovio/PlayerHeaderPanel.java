/*
 * Builds the player header: a background, the player's picture, status and level texts, and a "my
 * status" button that opens the status view on the parent LeagueMapScreen. A default picture is shown
 * first while the real one is requested under the player's image key. When a matching load event
 * arrives, the picture is replaced by a texture made from the downloaded pixmap. Everything is
 * sized from the header background, so it is created before any other part. The picture and texts
 * are only built when player data exists.
 */
package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.telletia.infra.application.BaseApplication;

public class PlayerHeaderPanel extends AnimatedGroup {

	private SkinImage headerBackground;
	private BitmapFont font;
	private WrappedLabel statusLabel;
	private WrappedLabel levelLabel;
	private SkinImage playerImage;
	private LabeledButton myStatusButton;
	
	AssetManager atlasManager = AssetManager.getInstance();
	private SkinWrapper atlas = atlasManager.loadSkin("LeagueMap/league_map.atlas", FileType.LOCAL);
	/**
	 * Read once when the panel is created; its image key is compared against every finished image
	 * request.
	 */
	private PlayerStatsData playerData = GameAudio.INSTANCE.getLeagueMapController().getPlayerInfo();
	
	@Override
	public boolean canStart() {
		
			createHeaderBackground();
			// Must follow createHeaderBackground, since the picture size and both label positions
			// read the background.
			createPlayerImage();
			createStatusLabel();
			createListener();
			runPendingActions();
			
				
		return true;
	}

	@Override
	public void addActors() {		
			addActor(playerImage);
			addActor(headerBackground);
			addActor(statusLabel);	
			addActor(levelLabel);
			addActor(myStatusButton);
	}
	@Override
	public float getLeftInset() {		
		return (getParent().getWidth() - getWidth()) / 2;
	}

	@Override
	public float getYOffset() {		
		return getParent().getHeight()*0.776f;
	}

	@Override
	public float getWidth() {
		return headerBackground.getWidth();
	}

	@Override
	public float getHeight() {
		return headerBackground.getHeight();
	}
	
	@Override
	protected void onEvent(GameEvent e) {
		switch (e.getType()) {
		// Events of type 7 are cast to ResourceEvent and handled as image results; every event
		// still reaches the base handler afterwards.
		case 7: handleImageResult((ResourceEvent) e);
		default:
			break;
		}
		super.onEvent(e);
	}
	
	private void runPendingActions(){
		ButtonData btnData = new ButtonData();
		btnData.up="header_btn_mystatus_normal";
		btnData.down="header_btn_mystatus_press";
		btnData.skin=atlas;		
		
		ResourceRegion font = atlasManager.loadRegion("Roboto-Bold.ttf", 18,FileType.LOCAL);
		LabelStyle labelStyle = new LabelStyle(font, Color.valueOf("d4d5d7"));	
		
		myStatusButton = new LabeledButton(btnData, labelStyle, WrappedLabel.localize("LEAGUEMAP_MY_STATUS"));
		myStatusButton.setX(headerBackground.getWidth()*0.78f);		
		// Dividing by 2.1 rather than 2 gives a slightly smaller offset than exact centring; e.g.
		// a 100-high header and 40-high button give about 28.6 instead of 30.
		myStatusButton.setY((headerBackground.getHeight()-myStatusButton.getHeight())/2.1f);
		myStatusButton.addListener(new MyStatusClickListener(this));		
	}
	
	private void createPlayerImage() {		
		if(playerData!=null){
			playerImage = new SkinImage(atlas, "default_image_man");
			getStatus();
			// The image key is attached under "PixmapPlayerImage", which handleImageResult later
			// compares to accept only this player's result.
			AssetManager.requestImage(playerData.imageUrl, "PixmapPlayerImage", playerData.uid, getListener());
		}
	}

	private void getStatus() {
		// The picture is a square 45.5% of the header height, centred horizontally at 13% of the
		// height; e.g. a 200-high header gives a 91x91 square at y 26.
		playerImage.setWidth(headerBackground.getHeight()*0.455f);
		playerImage.setHeight(headerBackground.getHeight()*0.455f);
		playerImage.setX((headerBackground.getWidth()-playerImage.getWidth()) / 2);
		playerImage.setY(headerBackground.getHeight()*0.13f);
	}

	private void createStatusLabel() {
		if(playerData!=null){
			String strStatus=WrappedLabel.localize("LEAGUEMAP_STATUS_STR") + "\"" + playerData.statusName + "\"";
			
			statusLabel = loadAnimationFile(strStatus);
			// font is only assigned inside loadAnimationFile, so the label must be created before
			// this measurement, which then uses the same 24-size bold font.
			TextBounds layout = font.getBounds(strStatus);
			
			float zoneWidth=headerBackground.getWidth()*0.3f;
			float xOffset=headerBackground.getWidth()*0.1f;
			// Centres the text in a zone 30% of the width starting at 10%; e.g. width 1000 and
			// text width 120 gives 150 + 100 - 60 = 190.
			statusLabel.setX(zoneWidth / 2 + xOffset - layout.width / 2);
			statusLabel.setY(headerBackground.getHeight() * 0.38f);
		}
	}

	private void createListener() {
		
		if(playerData!=null){
			String strLevel=WrappedLabel.localize("LEAGUEMAP_LEVEL_STR") + playerData.rankValue;
			levelLabel = loadAnimationFile(strLevel);
			TextBounds layout = font.getBounds(strLevel);
			
			float zoneWidth=headerBackground.getWidth()*0.3f;
			// Same zone width as the status text but starting at half the width, so the level text
			// sits to the right of it.
			float xOffset=headerBackground.getWidth()*0.5f;
			levelLabel.setX(zoneWidth / 2 + xOffset - layout.width / 2);
			levelLabel.setY(headerBackground.getHeight() * 0.38f);
		}
	}

	private void createHeaderBackground() {
		headerBackground = new SkinImage(atlas, "header_bg");
	}

	private WrappedLabel loadAnimationFile(String label){
		font = atlasManager.loadRegion("Roboto-Bold.ttf", 24,FileType.LOCAL);
		LabelStyle labelStyle = new LabelStyle(font, Color.valueOf("d4d5d7"));	
		return new WrappedLabel(label, labelStyle);
	}
	
	private void handleImageResult(ResourceEvent event) {
		switch (event.getStatus()) {
		case SUCCEEDED:
			ImageRequest request = event.request;			
			// Other image loads reporting to the same listener are ignored unless their attribute
			// equals this player's image key.
			if (request.getAttribute("PixmapPlayerImage")!=null
					&& request.getAttribute("PixmapPlayerImage").equals(playerData.uid)) 
			{
				onImageDownloaded(request.url, (Pixmap) request.result.pixmap);
			}
			break;
		}
	}
	
	private void onImageDownloaded(String url, Pixmap pixmap) {
		// A missing pixmap is reported together with its URL, and the default picture stays in
		// place.
		if (pixmap == null) {
			Throwable throwable = new Throwable();
			BaseApplication.reportError(throwable, new String[] {
					"FAILED Download - Player's Image, " + "URL="+url});
		} else {
			setPlayerImage(new Texture(pixmap));
		}
	}
	
	private void setPlayerImage(Texture image) {
		if (image != null) {
			// only swap the actor in place when the current image is already a child
			boolean destroyCurrent = getChildren() != null&& getChildren().contains(playerImage, true);
			if (destroyCurrent) removeActor(playerImage);
			// Layout is reapplied because the new actor does not take over the old one's bounds.
			playerImage = new SkinImage(image);
			getStatus();
			// Only re-added when the old picture was already a child; otherwise addActors adds
			// whichever picture is current at that time.
			if (destroyCurrent) addActorBefore(headerBackground, playerImage);
		}
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		// The button is disposed explicitly here; it is null only if canStart never ran.
		if(myStatusButton!=null)
			myStatusButton.dispose();
	}
	
}
