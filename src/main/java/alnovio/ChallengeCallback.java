package alnovio;

class ChallengeCallback implements ChallengeCallback2
{
	final GameProtocolManager owner;

	ChallengeCallback( GameProtocolManager owner )
	{
		this.owner = owner;	        
	}

	/**
	 * Counts a completed challenge only while the info panel is collapsed.
	 */
	@Override
	public void onComplete()
	{
		if (!((TableSeatsController) GameAudio.INSTANCE.getTournamentManager()).isInfoPanelExpanded())
			ChallengeView2.activeCount++;
	}
}
