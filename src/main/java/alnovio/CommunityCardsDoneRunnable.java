/*
 * Runnable added as the last step of CardRow's deal sequence; it reports "CommunityCards" to the
 * game manager.
 */
package alnovio;

class CommunityCardsDoneRunnable implements Runnable {
	final CardRow cardRow;

	CommunityCardsDoneRunnable(CardRow cardRow) {
		this.cardRow = cardRow;
	}

	@Override
	public void run() {
		GameAudio.INSTANCE.getHoldemGameManager().handleEvent("CommunityCards");
	}
}
