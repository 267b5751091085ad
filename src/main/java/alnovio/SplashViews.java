package alnovio;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * The views and images of the loading screen: its root, the background and logo views, the start
 * and end backgrounds (cross-faded at the milestone) and the logo shown then.
 */
public class SplashViews {

	public View root;
	public ImageView backgroundView;
	public ImageView logoView;
	public Drawable backgroundStart;
	public Drawable backgroundEnd;
	public Drawable logo;
}
