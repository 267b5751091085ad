/*
 * Payload-free state machine message asking to hide the loyalty GUI now.
 */
package alnovio;

public class SmLoyaltyHideGuiData extends BaseMessage {

	@Override
	protected MessageKind getMessageKind() {
		return StateMachineMessageType.SM_LOYALTY_HIDE_GUI_NOW;
	}

}
