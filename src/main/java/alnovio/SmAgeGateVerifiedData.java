/*
 * State machine message reporting that the age gate was verified, holding the given age.
 */
package alnovio;

public class SmAgeGateVerifiedData extends BaseMessage {

	int age;

	public SmAgeGateVerifiedData(int age) {
		this.age = age;
	}
	
	@Override
	protected MessageKind getMessageKind() {
		return StateMachineMessageType.SM_AGE_GATE_VERIFIED;
	}

}
