package alnovio;

/**
 * SM_AGE_GATE_VERIFIED: the player passed the age gate with the given age.
 */
public class AgeGateVerifiedMessage extends SmAgeGateVerifiedData {

	public AgeGateVerifiedMessage(int age) {
		super(age);
	}
}
