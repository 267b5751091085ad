/*
 * ActionButtonPanel variant that builds a new pressed-mode ButtonState as the button background
 * on each call.
 */
package alnovio;

import android.graphics.drawable.Drawable;

public class ActionButtonScreen extends ActionButtonPanel
{

	public ActionButtonScreen(ScreenHost activity)
	{
		super(activity);
	}
	
	@Override
	protected Drawable getButtonBackground()
	{
		return new ButtonState(ButtonStateType.PRESSED, 107, 106, true);
	}
}
