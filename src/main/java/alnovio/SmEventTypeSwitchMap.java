/*
 * Lookup table from StateMachineMessageType ordinals to case numbers: account switched is 1,
 * started switch is 2, others stay 0, and missing constants are skipped.
 */
package alnovio;

public class SmEventTypeSwitchMap
{
	public static final int[] $SwitchMap$alnovio$SmEventType = new int[StateMachineMessageType.values().length];
	
	static {
		try {
			$SwitchMap$alnovio$SmEventType[StateMachineMessageType.SM_USER_ACCOUNT_SWITCHED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$SmEventType[StateMachineMessageType.SM_STARTED_SWITCH_ACCOUNT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
