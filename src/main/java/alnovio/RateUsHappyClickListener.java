/*
 * Happy-face button: runs configured option 0 if there is one; otherwise it opens the market link
 * and records a "cool" choice. The dialog stays open.
 */
package alnovio;

import android.view.View;

class RateUsHappyClickListener implements View.OnClickListener
{
	final RateUsDialog owner;
	
	RateUsHappyClickListener( RateUsDialog owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick( View v )
	{
		if ( this.owner.performOption( 0 ) )
		{
			this.owner.finishRating();
		}
		else
		{
			this.owner.buildMarketLink().execute();
			ViewHelper.trackRateUsChoice( "cool" );
		}
	}
}
