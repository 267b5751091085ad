/*
 * Lays out the friends screen. bindViews first fills a FriendsScreenModel with the views of
 * friends_layout. onLayoutAdjust then sizes an invite button, a search button with its search bar, a
 * close button, a go button and a text box, and a row of three tab buttons. Every size is a
 * fraction of the panel's width or height, or of the back button's size, using per-screen-size
 * factors picked in applySizes. The fields backHeight, buttonSize and textScale pass values from
 * one step to the next, so the call order inside onLayoutAdjust matters.
 */
package alnovio;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telletia.dragonplaypoker.R;
import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.ui.components.EnhancedTextView;

public class FriendsPanel extends LayoutController{
	
    @Override
    protected Object createViewsHolder() {
	return createScreenModel();
    }
    @Override
    public Object getViews() {
	return getScreenModel();
    }
    public FriendsPanel(LogicHost activity) {
	super(activity);
    }
    
    protected FriendsScreenModel createScreenModel(){
	return new FriendsScreenModel();
    }
    
    public FriendsScreenModel getScreenModel(){
	// Casts the model that createViewsHolder built through createScreenModel, so any override of
	// createScreenModel must return a FriendsScreenModel.
	return (FriendsScreenModel)super.getViews();
    }
    
   /**
    * Back button height, read in layoutInviteButton and reused by layoutSearchButton as the height
    * of every search-row control.
    */
   private int backHeight;
   /**
    * Tab font size as a fraction of tab height, chosen in applySizes and read by layoutTabs.
    */
   private float textScale; 
    
    @Override
    protected void applySizes(){
	ScreenType screenSize =  BaseApplication.getInstance().getDeviceInfo().getScreenType();
		FriendsScreenModel screenModel = getScreenModel();
    	// Row height starts as a fraction of panel height. The two extra-large sizes share values,
    	// and any unlisted size uses the default branch.
    	switch (screenSize) {
			case XX_LARGE:
			{
				screenModel.rowHeight =  0.050f;
				textScale = 0.53f;
				break;
			}
			case X_LARGE:
			{
				screenModel.rowHeight =  0.050f;
				textScale = 0.53f;
				break;
			}
			case LARGE:
			{
				screenModel.rowHeight =  0.055f;
				textScale = 0.58f;
				break;
			}
			case MEDIUM:
			{
				screenModel.rowHeight =  0.053f;
				textScale = 0.54f;
				break;
			}
			case SMALL:
			{
				screenModel.rowHeight =  0.062f;
				textScale = 0.3f;
				break;
			}
			default:
			{
				screenModel.rowHeight =  0.035f;
				textScale = 0.4f;
				break;
			}
		}
    	
    	// Converts the fraction to pixels: on LARGE with a 1000 px panel, 0.055 becomes 55, and
    	// contentHeight becomes 700.
    	screenModel.rowHeight *= getContainerHeight();    	
    	screenModel.contentHeight = (int)(0.7 * getContainerHeight());
	
    }
    
    @Override
    protected void onLayoutAdjust() {
	
	// applySizes must run first because layoutTabs reads textScale. The invite button must come
	// before the search button because it stores backHeight. All steps need the views already
	// bound by bindViews.
	applySizes();
	
	layoutInviteButton();
	layoutSearchButton();
	layoutTabs();

    }
    
    protected Drawable getInviteIcon() {
	return getFragment().getActivity().getResources().getDrawable(R.drawable.friends_icon);
    }
    
    private void layoutInviteButton(){
	FriendsScreenModel screenModel = getScreenModel();

	Drawable friendsIcon = getInviteIcon();

	backHeight = screenModel.backButton.getLayoutParams().height;

	int containerHeight = backHeight;

	// Text is 40% of the back button height and the icon slot is 1.5 times the text: a 100 px back
	// button gives 40 px text and a 60 px slot.
	int textSize = (int)(containerHeight * 0.4f);
	int leftPadding = (int)(textSize * 1.5);

	StringTable strings = BaseApplication.getInstance().getStrings();
	String text = strings.get("INVITE_FRIENDS");
	screenModel.inviteButton.textView.setText(text);
	ButtonState inviteBackground = new ButtonState(ButtonStateType.PRESSED, 24, 23, false);
	applySkin("invite_friends", inviteBackground);
	screenModel.inviteButton.setIcon(friendsIcon, 0);

	screenModel.inviteButton.setBackgroundDrawable(inviteBackground);
	screenModel.inviteButton.setIconSize(leftPadding, TextAlignment.HEIGHT);
	screenModel.inviteButton.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

	screenModel.inviteButton.textView.setSingleLine();
	screenModel.inviteButton.textView.setTextColor(Color.WHITE);

	ViewGroup.MarginLayoutParams buyChipsParams = (ViewGroup.MarginLayoutParams)screenModel.inviteButton.getLayoutParams();
	// A left margin of 20% of the back button width matches the tabs row, which is placed below
	// this button with the same margin, so the two line up.
	buyChipsParams.leftMargin = (int)(0.2 * screenModel.backButton.getLayoutParams().width);
	buyChipsParams.height = containerHeight;

	Paint buttonPaint = screenModel.inviteButton.textView.getPaint(); 
	float textWidth = buttonPaint.measureText(text);
	// applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so this is the measured
	// text width.
	float actualPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textWidth, getFragment().getActivity().getResources().getDisplayMetrics());

	// Leaves room for the icon and padding around the label: a 60 px slot and 200 px of text give
	// a 350 px wide button.
	buyChipsParams.width = (int)(leftPadding * 2.5 + (int)(actualPixels));
	
	
    }

    /**
     * Scaled width of the search background. The close and go buttons take their margins from it,
     * so it must be set before they are laid out.
     */
    private float buttonSize;
    private void layoutSearchButton(){
	int height = backHeight;

	// add a background to the search button
	ButtonState searchBackground = new ButtonState(ButtonStateType.PRESSED, 60, 59, false);
	applySkin("search_friends", searchBackground);
	buttonSize = (int)searchBackground.getScaledWidth(true, height);

	FriendsScreenModel screenModel = getScreenModel();

	screenModel.searchButton.setBackgroundDrawable(searchBackground);
	screenModel.searchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(height * 0.4));
	screenModel.searchButton.setPadding((int)(getContainerWidth() * 0.04), 0, 0, 0);

	ViewGroup.MarginLayoutParams searchParams = (ViewGroup.MarginLayoutParams)screenModel.searchButton.getLayoutParams();
	searchParams.height = (int)(screenModel.backButton.getLayoutParams().height);
	// Width follows the skin's scaled width at this height, and the right margin is 10% of that
	// width.
	searchParams.width = (int)(searchBackground.getScaledWidth(true, searchParams.height));
	searchParams.rightMargin = (int)(buttonSize * 0.10f);

	// The search box is placed relative to the close and go buttons by id, so those ids must exist
	// in the row layout.
	layoutSearchBar();
	layoutSearchBox(height);
	layoutCloseButton(height);
	layoutGoButton(height);
    }

    private void layoutSearchBar() {
	FriendsScreenModel screenModel = getScreenModel();
	// -1 is MATCH_PARENT, so the bar spans the full width at 12.5% of panel height, pinned to the
	// top.
	RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(-1, (int) (getContainerHeight() * 0.125f));
	rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	screenModel.searchLayout.setLayoutParams(rllp);

	screenModel.searchLayout.setBackgroundResource(R.drawable.search_result_dialog_bg_shape);

    }

    private void layoutCloseButton(int height) {
	FriendsScreenModel screenModel = getScreenModel();

	ButtonState closeDrawable = createCloseDrawable();

	applySkin("close_button", closeDrawable);

	RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(screenModel.backButton.getLayoutParams().width, height);
	rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	rllp.addRule(RelativeLayout.CENTER_VERTICAL);

	
	// Each side gets a margin of 5% of buttonSize: a 120 px buttonSize gives 6 px margins.
	rllp.bottomMargin = (int)(0.05f * buttonSize);
	rllp.topMargin = (int)(0.05f * buttonSize);
	rllp.leftMargin = (int)(0.05f * buttonSize);
	rllp.rightMargin  = (int)(0.05f * buttonSize);

	screenModel.closeButton.setLayoutParams(rllp);
	screenModel.closeButton.setBackgroundDrawable(closeDrawable);
    }
    
    protected ButtonState createCloseDrawable()
    {
	return new ButtonState(ButtonStateType.PRESSED, 7, 6, false);
    }

    private void layoutGoButton(int height) {
	    FriendsScreenModel screenModel = getScreenModel();

	    ButtonState goDrawable = new ButtonState(ButtonStateType.PRESSED, 60, 59, false);
	    
	    // Reuses the search button's search_friends skin on its own ButtonState, pinned to the
	    // right edge to mirror the close button.
	    applySkin("search_friends", goDrawable);

	    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(screenModel.backButton.getLayoutParams().width, height);
	    rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    rllp.addRule(RelativeLayout.CENTER_VERTICAL);

	    rllp.bottomMargin = (int)(0.05f * buttonSize);
	    rllp.topMargin = (int)(0.05f * buttonSize);
	    rllp.leftMargin = (int)(0.05f * buttonSize);
	    rllp.rightMargin  = (int)(0.05f * buttonSize);

	    screenModel.goButton.setLayoutParams(rllp);
	    screenModel.goButton.setBackgroundDrawable(goDrawable);
    }

    private void layoutSearchBox(int height) {
	FriendsScreenModel screenModel = getScreenModel();
	// Width -1, combined with LEFT_OF the go button and RIGHT_OF the close button, stretches the
	// box across the gap between them.
	RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(-1, height);
	searchParams.addRule(RelativeLayout.LEFT_OF,R.id.goButton);
	searchParams.addRule(RelativeLayout.RIGHT_OF,R.id.closeButton);
	searchParams.addRule(RelativeLayout.CENTER_VERTICAL);

	searchParams.topMargin = (int)(0.001f * getContainerHeight());

	StringTable strings = BaseApplication.getInstance().getStrings();
	String text = strings.get("SEARCH_ONLINE_PLAYERS");

	screenModel.searchBox.setHint(text);
	screenModel.searchBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(height * 0.30f));
	screenModel.searchBox.setLayoutParams(searchParams);
    }
    
    private void layoutTabs(){
	// Tabs never go below 30 px. A 300 px panel gives 24 px from the 8% rule, which is raised to
	// 30, so on SMALL (textScale 0.3) the font is 9 px.
	int MIN_TAB_HEIGHT = 30;

	int width = (int)(getContainerWidth() * 0.82);
	int layoutHeight = (int)(getContainerHeight() * 0.08);
	int height = (layoutHeight >= MIN_TAB_HEIGHT) ? layoutHeight : MIN_TAB_HEIGHT;

	int tabFontSize = (int)(height * textScale);

	FriendsScreenModel screenModel = getScreenModel();
	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);

	lp.addRule(RelativeLayout.BELOW, R.id.InviteFriends);

	lp.topMargin = (int)(getContainerHeight() * 0.052f);
	lp.leftMargin = (int)(0.2 *screenModel.backButton.getLayoutParams().width);
	screenModel.tabsLayout.setLayoutParams(lp);

	ButtonState selectedBG = new ButtonState(ButtonStateType.SELECTED, 87, 130, false);
	for (Button tabButton : screenModel.tabButtons) {
	    tabButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabFontSize);

	    // Each tab gets its own newCopy of the selected-state skin rather than one instance shared
	    // by all three.
	    tabButton.setBackgroundDrawable(selectedBG.newCopy());
	}

    }

    @Override
    protected void bindViews(View view) {
	FriendsScreenModel screenModel = getScreenModel();
	
	screenModel.tabsPager = (ViewPager)view.findViewById(R.id.TabsPager);
	screenModel.tabsLayout = (LinearLayout)view.findViewById(R.id.TabsLayout);
	    	
	// Fixed at three buttons. layoutTabs calls methods on every entry, so each id must resolve to
	// a Button in friends_layout.
	screenModel.tabButtons = new Button[3];
	    	
	screenModel.tabButtons[0] = (Button)view.findViewById(R.id.Tab1Btn);
	screenModel.tabButtons[1] = (Button)view.findViewById(R.id.Tab2Btn);
	screenModel.tabButtons[2] = (Button)view.findViewById(R.id.Tab3Btn);
	screenModel.inviteButton = (EnhancedTextView)view.findViewById(R.id.InviteFriends);
	screenModel.searchButton = (Button)view.findViewById(R.id.SearchFriends);
	screenModel.searchLayout = (RelativeLayout)view.findViewById(R.id.searchLayout);
	screenModel.searchBox = (EditText)view.findViewById(R.id.searchBox);
	screenModel.closeButton = (Button)view.findViewById(R.id.closeButton);
	screenModel.goButton = (Button)view.findViewById(R.id.goButton);
	// Kept as a plain View because only its layout params are read, as the reference size for the
	// other controls.
	screenModel.backButton = view.findViewById(R.id.BackBtnTop);
    }

    @Override
    public int getLayoutId() {
	return R.layout.friends_layout ;
    }
}
