/*
 * Each array maps an enum constant's ordinal to a small case number, so a switch can branch on
 * fixed case numbers. Constants not listed keep 0, which falls to the switch's default. The tables
 * are filled once, when the class is first loaded.
 */
package alnovio;

// Ordinal lookup tables for switches over these enums.
class SwitchMapHolder2
{
	static final int[] $SwitchMap$alnovio$PaymentRequestType = new int[ ErrorType.values().length ];
	static final int[] $SwitchMap$alnovio$ServerMessageType;
	static final int[] $SwitchMap$alnovio$TransactionStatus;
	
	static
	{
		// Each assignment sits in its own try so that a constant missing from the enum at run time
		// only leaves its slot at 0 and does not fail class initialization.
		try
		{
			$SwitchMap$alnovio$PaymentRequestType[ ErrorType.LIST_PAYMENT_METHODS.ordinal() ] = 1;
		}
		catch ( NoSuchFieldError e )
		{
		}
		$SwitchMap$alnovio$ServerMessageType = new int[ StateMachineMessageType.values().length ];
		try
		{
			$SwitchMap$alnovio$ServerMessageType[ StateMachineMessageType.SM_RAW_SERVER_MESSAGE.ordinal() ] = 1;
		}
		catch ( NoSuchFieldError e )
		{
		}
		// COMPLETE maps to case 1 and COMPLETE_WITH_FAILURE to case 2 in this one table.
		$SwitchMap$alnovio$TransactionStatus = new int[ EventType.values().length ];
		try
		{
			$SwitchMap$alnovio$TransactionStatus[ EventType.COMPLETE.ordinal() ] = 1;
		}
		catch ( NoSuchFieldError e )
		{
		}
		try
		{
			$SwitchMap$alnovio$TransactionStatus[ EventType.COMPLETE_WITH_FAILURE.ordinal() ] = 2;
		}
		catch ( NoSuchFieldError e )
		{
		}
	}
}
