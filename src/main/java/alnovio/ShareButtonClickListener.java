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
		this.owner.popupData.actionTaken = true;
		String titleText = "";
		if ( ( this.owner.popupData.useTitle ) && ( this.owner.popupData.titleOverride == null ) )
		{
			if ( this.owner.popupData.customTitle != null )
			{
				titleText =  this.owner.popupData.customTitle;
			}
			else
			{
				titleText = this.owner.popupData.defaultTitle;
			}
		}
		this.owner.shareWithFriends();
	}
}
