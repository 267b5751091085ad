/*
 * Second button of the share dialog: marks the popup as actioned, runs the second button's action,
 * then dismisses.
 */
package alnovio;

import android.view.View;

class ShareSuccessClickListener implements View.OnClickListener
{
	final ShareDialog owner;
	
	ShareSuccessClickListener( ShareDialog owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick( View v )
	{
		String titleText = "";
		if ( ( this.owner.model.useTitle ) && ( this.owner.model.titleOverride == null ) )
		{
			if ( this.owner.model.title != null )
			{
				titleText = this.owner.model.title;
			}
			else
			{
				titleText = this.owner.model.defaultTitle;
			}
		}
		// Here the action runs before the dismiss, while the share path dismisses first.
		this.owner.handleButtonClick( this.owner.model.getSecondButton() );
		this.owner.dismiss();
	}
}
