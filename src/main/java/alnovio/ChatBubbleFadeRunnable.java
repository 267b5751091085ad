/*
 * Last step of a message's sequence: leaves the bubble fully transparent and ignoring touches.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class ChatBubbleFadeRunnable implements Runnable {
	
	final ChatBubble owner;
	
	ChatBubbleFadeRunnable (final ChatBubble owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.setColor(1f, 1f, 1f, 0f);	
		
		// Ignore touches while hidden:
		owner.setTouchable(Touchable.disabled);
	}
}
