/*
 * Seat task that applies a player's action to the seat and then adds the action's bet amount to
 * that seat's displayed chips.
 */
package alnovio;

class PlayerActionCallback implements Executable
{
	final GameProtocolManager owner;
	final PokerTable seat;
	final PlayerAction action;

	PlayerActionCallback( GameProtocolManager owner, PokerTable seat, PlayerAction action )
	{
		this.owner = owner;
		this.seat = seat;
		this.action = action;
	}

	@Override
	public void execute()
	{						
		seat.applyAction(action);		
		GameAudio.INSTANCE.getChipManager().addPlayerChips( action.betAmount, seat.getName());
	}
}
