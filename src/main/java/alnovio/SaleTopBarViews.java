/*
 * Holds the views, data and animations that SaleTopBarMenu and its animation listeners share. The
 * fields are filled in onBindView and read during refresh.
 */
package alnovio;

import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.holdem.components.customViews.GradientTextView;

public class SaleTopBarViews {
    public RelativeLayout saleTickerLayout;
    public TextView saleTickerTimer;
    public TextView saleTickerHeader;
    public ImageView saleTickerImage;
    
    /**
     * Taken from shared application data when binding, so it may be null when no sale is set.
     */
    public FloatingBarData saleData;
    public RelativeLayout floatingBarLayout;
    public GradientTextView floatingBarTitle;
    public ImageView floatingBarIcon;
    public Button facebookButton;
    public Button googleButton;
    
    /**
     * Loaded when binding and given a listener on each refresh; the close animation has fillAfter
     * set.
     */
    public Animation closeAnimation;
    public Animation openAnimation;
    
    /**
     * Rebuilt from the sale title on each refresh that has sale data.
     */
    public StyledText countdown;

}
