/*
 * Deferred seat task that clears one seat's cards by passing null to setCards when executed.
 */
package alnovio;

class BetOptionsClearer implements Executable
{
	final GameProtocolManager owner;
	final PokerTable seat;

	BetOptionsClearer( GameProtocolManager owner, PokerTable seat )
	{
		this.owner = owner;
		this.seat = seat;
	}

	@Override
	public void execute()
	{
		seat.setCards((int[])null);
	}
}
