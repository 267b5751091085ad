/*
 * OK button: runs configured option 1 if there is one; otherwise it opens the market link and
 * records a "nice" choice. The dialog stays open.
 */
package alnovio;

import android.view.View;

class RateUsOkClickListener implements View.OnClickListener
{
	final RateUsDialog owner;
	
	RateUsOkClickListener( RateUsDialog owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick( View v )
	{
		if ( this.owner.performOption( 1 ) )
		{
			this.owner.finishRating();
		}
		else
		{
			this.owner.buildMarketLink().execute();
			ViewHelper.trackRateUsChoice( "nice" );
		}
	}
}
