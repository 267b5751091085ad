/*
 * Makes the keyboard's done action (id 6, EditorInfo.IME_ACTION_DONE) tap the share dialog's first
 * button. It returns whether a click listener ran, and other actions are not consumed.
 */
package alnovio;

import android.view.KeyEvent;
import android.widget.TextView;

class ShareEditorActionListener implements TextView.OnEditorActionListener
{
	final ShareDialog owner;
	
	ShareEditorActionListener( ShareDialog owner )
	{
		this.owner = owner;
	}
	
	@Override
	public boolean onEditorAction( TextView v, int actionId, KeyEvent event )
	{
		boolean consumed = false;
		switch ( actionId )
		{
			case 6:
				consumed = this.owner.primaryButton.performClick();
		}
		return consumed;
	}
}
