/*
 * Carries only a message kind supplied by the caller and overrides getChannel to report the
 * INTERNAL channel.
 */
package alnovio;

public class InternalData extends BaseMessage {
	public InternalData(MessageKind replacement) {
		super(replacement);
	}

	protected MessageKind getMessageKind() {
		return null;
	}	
	
	public MessageChannel getChannel(){
		return MessageChannel.INTERNAL;
	}
	
	public void appendDebugInfo(StringBuffer sb){
		super.appendDebugInfo(sb);
		sb.append("\n");
		sb.append("----\n");
	}
}
