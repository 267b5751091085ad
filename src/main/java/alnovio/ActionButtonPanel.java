/*
 * Base of a panel of a screen host whose action button takes its background from
 * getButtonBackground; each variant supplies its own drawable.
 */
package alnovio;

import android.graphics.drawable.Drawable;

public abstract class ActionButtonPanel
{
	public ActionButtonPanel(ScreenHost host)
	{
	}

	/** The background of the panel's action button. */
	protected abstract Drawable getButtonBackground();
}
