/*
 * Runs when an info panel update completes and counts one more active challenge only if the panel
 * is not expanded.
 */
package alnovio;

class ChallengeCallback implements ChallengeStepCallback
{
	final GameProtocolManager owner;

	ChallengeCallback( GameProtocolManager owner )
	{
		this.owner = owner;	        
	}

	@Override
	public void onComplete()
	{
		if (!((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).isInfoPanelExpanded())
			ChallengeBar.activeCount++;
	}
}
