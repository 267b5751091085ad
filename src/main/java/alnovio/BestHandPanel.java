/*
 * Shows the "best hand" title next to either a row of the hand's cards or, when no card indexes
 * are given, the hand's name as text. Size and position are fractions of the given container
 * image, and handType picks one of three horizontal slots. All children are built in canStart.
 */
package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public class BestHandPanel extends AnimatedGroup {

	private CardsView cardsView;
	private Label titleLabel;
	private Label handNameLabel;
	private int handType;
	private String handName;
	private int[] cardIndexes;
	private SkinImage container;
	
	public BestHandPanel(int handType,int[] cardIndexes,String handName, SkinImage container) {
		this.handType = handType;
		this.handName = handName;
		this.cardIndexes = cardIndexes;
		this.container = container;
	}

	private void runPendingActions() {
		LabelStyle style = loadAnimationFile(Color.WHITE.toString());
		style.font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// A null or empty index array falls back to showing the hand name as a label.
		if(cardIndexes != null && cardIndexes.length > 0){
			cardsView = new CardsView(cardIndexes);
		}
		else {			
			handNameLabel = new WrappedLabel(handName, style);
		}
		
		float height = 0;
		if(cardsView != null)
			height = cardsView.getHeight()*0.22f;
		else
			height = handNameLabel.getHeight();
		titleLabel = new WrappedLabel(WrappedLabel.localize("PLAYER_INFO_BEST_HAND"), style);
		// With cards, the title sits at the band height minus its own height; without them, at its
		// own height minus the name label's height.
		float y = cardsView != null? height - titleLabel.getHeight() : titleLabel.getHeight() - height;
		titleLabel.setY(y);
		if( cardsView != null)
			cardsView.setPosition(titleLabel.getWidth(), 0);
		if(handNameLabel != null){
			float x = titleLabel.getRight()*1.1f;
			
			// Centres the name on half the title's top; e.g. a title top of 40 and text height 16
			// gives y = 12.
			y = titleLabel.getTop()/2 - handNameLabel.getTextBounds().height/2;
			handNameLabel.setPosition(x, y);
		}
		
	}
	private LabelStyle loadAnimationFile(String color) {
		ResourceRegion font = AssetManager.getDefault().loadRegion("Roboto-Regular.ttf", 18);
		LabelStyle labelStyle = new LabelStyle(font, Color.valueOf(color));	
		return labelStyle;
	}

	@Override
	public boolean canStart() {
		
		runPendingActions();

		return true;
	}

	@Override
	public void addActors() {
		addActor(cardsView);
		addActor(titleLabel);
		addActor(handNameLabel);
	}


	@Override
	public float getWidth() {
	
		return container.getWidth()*0.134f;
	}


	@Override
	public float getHeight() {
		return container.getHeight()*0.28f;
	}

	@Override
	public float getLeftInset() {
		float position = 0;
		
		switch (handType) {
		case 0:
		case 1:
			// Types 0 and 1 share the 42% slot, 3 and 4 share 68%, and 2 uses 7%; any other type
			// leaves the inset at 0.
			position= container.getWidth()*0.42f;
			break;
		case 2:
			position=container.getWidth()*0.07f;
			break;
		case 3:
		case 4:
			position=container.getWidth()*0.68f;
			break;
		}
		return position;
	}

	@Override
	public float getYOffset() {
		
		return container.getHeight()*0.295f;
	}



}
