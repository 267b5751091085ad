package alnovio;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telletia.infra.ui.components.EnhancedTextView;

/**
 * The views of friends_layout that FriendsPanel binds and sizes, with the sizes it computes for
 * them.
 */
public class FriendsScreenModel {

	public ViewPager tabsPager;
	public LinearLayout tabsLayout;
	/** The three tab buttons, in order. */
	public Button[] tabButtons;
	public EnhancedTextView inviteButton;
	public Button searchButton;
	public RelativeLayout searchLayout;
	public EditText searchBox;
	public Button closeButton;
	public Button goButton;
	/** The top bar's back button, whose size the other controls are scaled by. */
	public View backButton;
	/** Height of a list row in pixels (first set as a fraction of the panel height). */
	public float rowHeight;
	/** Height of the tabs' content in pixels. */
	public int contentHeight;
}
