/*
 * On tap release, passes the bubble's group width to the activity holder.
 */
package alnovio;

class ChatBubbleDismissAction extends TapListener {
	
	final ChatBubble owner;
	
	ChatBubbleDismissAction (final ChatBubble owner) {
		this.owner = owner;
	}
	
	@Override
	public void onReleased () {
		ActivityHolder.getInstance().handleChatBubbleTap(owner.getGroup().getWidth());
	}
}
