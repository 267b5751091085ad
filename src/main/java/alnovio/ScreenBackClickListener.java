/*
 * Click listener that forwards every click to the controller host's onBackPressed, whichever view
 * was clicked.
 */
package alnovio;

import android.view.View;

class ScreenBackClickListener implements View.OnClickListener {
	final BaseScreenController This;
	ScreenBackClickListener(BaseScreenController This) {
		this.This = This;
		
	}
	@Override
	public void onClick(View v) {
		This.host.onBackPressed();
	}
	
}
