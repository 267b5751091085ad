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
		
		final PokerTable table = GameAudio.INSTANCE.getPlayerManager().getTable(owner.hand.tableInfo.id);
		
		if ((table != null) && (!owner.hand.isLocal()))
			table.refreshSeat();	
	}
}
