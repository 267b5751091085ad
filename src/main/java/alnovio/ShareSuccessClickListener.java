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
		this.owner.popupData.actionTaken = true;
		String titleText = "";
		if ( ( this.owner.popupData.useTitle ) && ( this.owner.popupData.titleOverride == null ) )
		{
			if ( this.owner.popupData.customTitle != null )
			{
				titleText = this.owner.popupData.customTitle;
			}
			else
			{
				titleText = this.owner.popupData.defaultTitle;
			}
		}
		// Here the action runs before the dismiss, while the share path dismisses first.
		this.owner.handleButtonAction( this.owner.popupData.getSecondButton() );
		this.owner.dismiss();
	}
}
