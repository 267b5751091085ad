/*
 * Holds the views and animation state for one TooltipMenu.
 */
package alnovio;

import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TooltipViews {
    public RelativeLayout tooltipLayout;
    TextView titleText;
    public Button facebookButton;
    public Button googleButton;
    public TooltipDialog data;
    /**
     * Set while the tooltip shows: TooltipMenu.refresh slides it in, the sub bottom menu's
     * hideMenuAnimated slides it out.
     */
    public boolean visible;
    /**
     * Null until the first refresh, and null again after release; bindViews uses this to decide
     * whether to hide the layout.
     */
    Animation hideAnimation;
    Animation showAnimation;
}
