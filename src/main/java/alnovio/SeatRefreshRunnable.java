/*
 * Ends every reveal by refreshing the hand's table seat, only for remote hands whose table is
 * found.
 */
package alnovio;

class SeatRefreshRunnable implements Runnable {
	
	final HoleCardsView owner;
	
	SeatRefreshRunnable (final HoleCardsView owner) {
		this.owner = owner;
	}
	
	@Override
	public void run () {
		
		final PokerTable table = GameAudio.INSTANCE.getPlayerManager().findPlayer(owner.hand.name);
		
		if ((table != null) && (!owner.hand.isCurrentPlayer()))
			table.refreshSeat();	
	}
}
