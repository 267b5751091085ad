/*
 * Message action tied to an activity that passes its packet name, options and message types to
 * MessageAction and always reports the KEEP_STICKY_ONLY sticky policy.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

public class StickyMessageAction extends MessageAction {

	final BaseActivity activity;
	
	public StickyMessageAction(BaseActivity argActivity, String argPacketName, ActionOptions argOpts, StateMachineMessageType... argMessageTypes) {
		super(argPacketName, argOpts, argMessageTypes);
		activity = argActivity;
	}

	@Override
	public StickyPolicy getStickyPolicy() {
		return StickyPolicy.KEEP_STICKY_ONLY;
	}
}
