package alnovio;

/**
 * SM_REGISTRATION_STATE: 1 = remind the guest to register, 2 = open the registration screen.
 */
public class RegistrationStateMessage extends BaseMessage {

	public final int state;

	public RegistrationStateMessage(int state) {
		super(StateMachineMessageType.SM_REGISTRATION_STATE);
		this.state = state;
	}
}
