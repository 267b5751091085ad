/*
 * Shows a temporary "Request sent successfully" toast centred on the poker table. The constructor
 * queues an executable that fades the panel in, waits three seconds, fades it out and then hides
 * and disposes it. canStart builds the background and message and makes the panel transparent, so
 * the fade-in starts from nothing.
 */
package alnovio;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public class RequestSentPanel extends AnimatedGroup {

	private SkinImage background;
	private WrappedLabel message;
	
	public RequestSentPanel() {
		runPendingActions();
	}

	@Override
	public boolean canStart() {		
		background = createListener();
		
		getStatus();		
		
		setColor(1,1,1,0);
		return true;
	}

	private void runPendingActions() {
		runOrQueue(new RequestSentShowListener(this));
  }

	final RunnableAction createHideAction() {
		return Actions.run(new RequestSentDismissRunnable(this));
	}
	
	private void getStatus() {
		ResourceRegion font = AssetManager.getDefault().loadRegion("Roboto-Regular.ttf", 16,FileType.LOCAL);
		Color fontColor=new Color(0.215f, 0.215f, 0.219f, 1);
		LabelStyle labelStyle = new LabelStyle(font, fontColor);		
		message = new WrappedLabel("Request sent successfully", labelStyle,17);
		
		layoutMessage();			
	}

	private void layoutMessage() {
		float x = background.getWidth()*0.17f;
		// Vertically centres the message on the background and indents it by 17% of the background
		// width.
		float y = background.getHeight()/2 - message.getHeight()/2 ;
		message.setPosition(x, y);
		
	}
	private SkinImage createListener() {
		return new SkinImage(PokerTable.skin, "request_sent_bg_full");		
	}

	@Override
	public void addActors() {
		addActor(background);		
		addActor(message);				
	}

	@Override
	public float getLeftInset() {
		// Requires the parent to be a PokerTable; centres the panel horizontally and puts its
		// centre at 42% of the table height.
		return ((PokerTable)getParent()).getWidth()*0.5f - background.getWidth()/2;
	}

	@Override
	public float getYOffset() {		
		return ((PokerTable)getParent()).getHeight()*0.42f - background.getHeight()/2;
	}
}
