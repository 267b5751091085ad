/*
 * Two lookup tables from enum ordinals to case numbers: the StateMachineMessageType account-switch
 * events map to 1 and 2, OperationStatus FAILURE and SUCCEEDED map to 1 and 2, and every other
 * constant stays 0.
 */
package alnovio;

public class AccountSwitchMap
{
	public static final int[] $SwitchMap$alnovio$SmEventType = new int[StateMachineMessageType.values().length];
	public static final int[] $SwitchMap$alnovio$OperationStatus;
	
	static {
		try {
			$SwitchMap$alnovio$SmEventType[StateMachineMessageType.SM_USER_ACCOUNT_SWITCHED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$SmEventType[StateMachineMessageType.SM_STARTED_SWITCH_ACCOUNT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		// Sizing from OperationStatus.values() keeps every ordinal in range, and a constant
		// missing at run time only leaves its slot 0 because NoSuchFieldError is caught.
		$SwitchMap$alnovio$OperationStatus = new int[OperationStatus.values().length];
		try {
			$SwitchMap$alnovio$OperationStatus[OperationStatus.FAILURE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$alnovio$OperationStatus[OperationStatus.SUCCEEDED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
	
}
