/*
 * Not-good button: runs configured option 2 if there is one, otherwise records an "ok" choice. It
 * then always dismisses the dialog and also records a close.
 */
package alnovio;

import android.view.View;

class RateUsNotGoodClickListener implements View.OnClickListener
{
	final RateUsDialog owner;
	
	RateUsNotGoodClickListener( RateUsDialog owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick( View v )
	{
		if ( this.owner.performOption( 2 ) )
		{
			this.owner.finishRating();
		}
		else
		{
			ViewHelper.trackRateUsChoice( "ok" );
		}
		this.owner.dismiss();
		this.owner.logClose();
	}
}
