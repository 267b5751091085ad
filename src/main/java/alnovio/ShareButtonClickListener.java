/*
 * First button of the share dialog: marks the popup as actioned, then calls shareWithFriends. That
 * call dismisses, runs the button's action and sends the typed message.
 */
package alnovio;

import android.view.View;

class ShareButtonClickListener implements View.OnClickListener
{
	final ShareDialog owner;
	
	ShareButtonClickListener( ShareDialog owner )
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
				titleText =  this.owner.model.title;
			}
			else
			{
				titleText = this.owner.model.defaultTitle;
			}
		}
		this.owner.shareWithFriends();
	}
}
