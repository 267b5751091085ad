/*
 * Shows a chat message above a player: a bubble background with the text rendered into an image,
 * optionally with a trophy icon. A message appears at full opacity, stays three seconds, fades
 * over half a second and is then made transparent and untouchable. Tapping it forwards the group's
 * width to the activity holder.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import android.graphics.Bitmap;

/**
 * Represents the specific chat bubble that is displayed above the {@link Player} on a {@link PokerTable} instance. 
 */
public class ChatBubble extends AnimatedGroup {

	/** {@link SkinImage} instance representing the bubble image to be shown as background. */ 
	private SkinImage background;
	
	/** {@link SkinImage} instance holding the rendered chat text. */
	SkinImage bubbleImage;
	
	/** {@link FontStyle} defining font style parameters. */
	private FontStyle textStyle;
	
	/** {@link SkinImage} cup icon of the current message, if any. */
	private SkinImage trophyIcon;
		
	/**
	 * Instantiates a new ChatBubble instance.
	 */
	public ChatBubble () {	
		
		// Start fully transparent:
		setColor(1f, 1f, 1f, 0f);
		setTouchable(Touchable.disabled);
	}
	
	@Override
	public boolean canStart() {
		// Must run before a message is shown: it creates the background that sizes the bubble and
		// places the trophy icon, and the font style for the text.
		createBackground ();	
		
		createTextStyle ();		

		addListener(new ChatBubbleDismissAction(this));

		return (true);
	}

	private void createBackground () {
		background = new SkinImage(PokerTable.tableAtlas, "chat_bubble_bg");
	}

	private void createTextStyle () {
		textStyle = new FontStyle ("#000000", AssetManager.getFont("Roboto-Regular.ttf"), false, false);
		textStyle.fontSource = FontSource.ASSETS;
	}
	
	/**
	 * Shows the specified chat message.
	 * @param	message text of the message.
	 */
	public void showMessage (final String message) {
		
		// Drops any running sequence so a new message restarts its 3 s display, 0.5 s fade and
		// hide.
		clearActions();
		
		renderText(message);
			
		setColor(1f, 1f, 1f, 1f);

		final SequenceTween chatBubbleSequence = TweenFactory.sequence(TweenFactory.delay(3f), TweenFactory.fadeOut(0.5f), TweenFactory.run (new ChatBubbleFadeRunnable(this)));
			
		toFront();
			
		addAction(chatBubbleSequence);
	}

	private void renderText (final String message) {
		String text = message;
		if (trophyIcon != null) {
			trophyIcon.remove();
			trophyIcon = null;
		}
		// A #Trophy# marker adds a cup icon placed from the background's aligned points and is
		// stripped from the text.
		if (text.contains("#Trophy#")) {		
			
			SkinWrapper skin = AssetManager.getInstance().getSkin("Challenge/challenge.atlas");
			trophyIcon = new SkinImage(skin, "button_cup");
			trophyIcon.setPosition(background.getX(Align.right) - trophyIcon.getWidth() * 0.65f, background.getY(Align.top) - trophyIcon.getHeight());
			addActor(trophyIcon);
			text = text.replace("#Trophy#", "");
		}
		// The text is rendered to a bitmap the size of the bubble and handed to AssetManager with
		// a callback that installs it.
		final Bitmap chatTextBitmap = AppUtil.createTextBitmap(text, (int) getWidth(), (int) getHeight(), 
				20, ActivityHolder.getActivity(), textStyle, false, 2);
			
		if (chatTextBitmap != null) {			
			AssetManager.loadTexture (chatTextBitmap, new ChatBubbleImageCallback(this, chatTextBitmap));
		}
	}	
	
	@Override
	public void addActors () {
		addActor(background);
		addActor(bubbleImage);
	}

	@Override
	public float getLeftInset() {
		return (0f);
	}

	@Override
	public float getYOffset () {		
		return (getParent().getHeight() - getHeight());
	}
	
	@Override
	public float getWidth () {		
		return(background.getWidth());	
	}
	
	@Override
	public float getHeight () {
		return(background.getHeight());
	}
}
