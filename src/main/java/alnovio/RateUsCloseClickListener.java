/*
 * Close button, also reached by back press: runs configured option 3 if there is one, then always
 * dismisses and records a "close" choice.
 */
package alnovio;

import android.view.View;

class RateUsCloseClickListener implements View.OnClickListener
{
	final RateUsDialog owner;
	
	RateUsCloseClickListener( RateUsDialog owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick( View v )
	{
		if ( this.owner.performOption( 3 ) )
		{
			this.owner.finishRating();
		}
		this.owner.dismiss();
		this.owner.logClose();
	}
}
