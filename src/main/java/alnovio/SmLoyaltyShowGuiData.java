/*
 * State machine message asking to show the loyalty GUI when ready, carrying the loyalty info and a
 * message text.
 */
package alnovio;

public class SmLoyaltyShowGuiData extends BaseMessage {

	public LoyaltyInfo loyaltyInfo;
	public String message;
	
	public SmLoyaltyShowGuiData(LoyaltyInfo loyaltyInfo, String message) {
		this.loyaltyInfo = loyaltyInfo;
		this.message = message;
	}

	@Override
	protected MessageKind getMessageKind() {
		return StateMachineMessageType.SM_LOYALTY_SHOW_GUI_WHEN_READY;
	}

}
