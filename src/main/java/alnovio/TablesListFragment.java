/*
 * Base class for screens that list game tables. initView reads the game filters from the
 * action bundle or the fragment's arguments, fills in the localized strings and connects the
 * ListView to a TablesListAdapter, with the loading text as its empty view. It then sizes the back
 * button, title, list margins and row text from the screen size. Subclasses request tables, apply
 * strings and bind rows. The loading flag ties refreshLoading to setMode, so that a refresh
 * started by a resume or a visibility change is not requested again when the screen enters mode
 * 110.
 */
package alnovio;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;

public abstract class TablesListFragment extends AbstractBaseFragment {

    /**
     * The filter fields are filled only in readArguments; the other fields read them only after
     * that call.
     */
    protected int categoryId;
    protected GameType gameType;
    protected GameStyle gameStyle;
    protected GamePace gamePace;
    protected ListCode turnDuration;
    protected GameCategory gameCategory;
    protected int categoryScreen;
    protected TablesListAdapter adapter;
    protected View selectedView;
    /**
     * Built from the parsed filters as Mode=<type>_<style>_<pace>_<duration>, using each enum's
     * string form.
     */
    protected String modeKey = null;

    TextView emptyText;
    CheckBox hideFullCheckBox;
    CheckBox hideEmptyCheckBox;
    LinearLayout hideFullLayout;
    LinearLayout hideEmptyLayout;
    Button findSeatButton;
    protected TextView titleText;
    /**
     * Set true by refreshLoading, and cleared by setMode(110) and by FindSeatClickListener.
     */
    boolean loading;
    private ButtonState pressedBackground;
    private ButtonState listBackground;
    private Bitmap headerBitmap;

    private int screenWidth;
    private int screenHeight;
    /**
     * Computed in setupLayout; styleRow uses it for every row, so it must be set before the
     * adapter binds rows.
     */
    private int textSize;
    /**
     * Becomes true once readArguments has run. onResume and onSaveInstanceState check it so they
     * don't touch filter fields that aren't set yet.
     */
    private boolean initialized;
    private Button backButton;
    private final int defaultIndex = 0;
    /**
     * Set by applyTextScale to 0.02 on WUXGA or WQXGA screens and to 0.03 otherwise. No code in
     * this class reads it.
     */
    float textScale = 0.03f;

    @Override
    protected LogicOptions createOptions() {
        // Turns on both the top and bottom menus for every table-list screen.
        LogicOptions options = new LogicOptions();
        options.showTopBar = true;
        options.showBottomBar = true;
        return options;
    }

    protected abstract void requestTables(boolean refresh);

    protected abstract void applyStrings(View layout,
            BalanceManager balanceManager);

    @Override
    protected void handleBack(GameEvent e) {
    }

    /**
     * Clears the highlight from the last selected row and forgets it. onResume calls this, so a
     * row selected before the screen was left is not still highlighted on return.
     */
    protected void clearSelection() {
        if (selectedView != null) {
            selectedView.setBackgroundDrawable(null);
            selectedView = null;
        }
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // Recycles each background once and then nulls it, so a second cleanup does nothing.
        if (listBackground != null) {
            listBackground.recycle();
            listBackground = null;
        }
        if (pressedBackground != null) {
            pressedBackground.recycle();
            pressedBackground = null;
        }
    }

    @Override
    protected void initView(View layout, Bundle actionData) {

        // Must run first: setupFindSeatButton, called later from setupViews, reads gamePace to
        // choose the button text.
        readArguments(actionData);
        BalanceManager balanceManager = TelletiaPokerApplication
                .getInstance().getGameState();
        applyStrings(layout, balanceManager);

        emptyText = (TextView) layout.findViewById(R.id.EmptyText);
        // The empty view shows the loading text until the adapter has rows; refreshLoading sets
        // the same text again.
        emptyText.setText(balanceManager.getString("LOADING_LIST"));
        emptyText.setVisibility(View.VISIBLE);

        titleText = (TextView) layout.findViewById(R.id.Title);
        applyTextScale();
        
        adapter = new TablesListAdapter(this, getHostActivity());

        ListView listView = (ListView) layout.findViewById(R.id.TableList);
        listView.setAdapter(adapter);
        // The ListView shows emptyText in place of the list whenever the adapter reports no items.
        listView.setEmptyView(emptyText);
        listView.setOnItemClickListener(new TablesListItemClickListener(
                this));

        // setupViews runs last because it reads the filters parsed above.
        setupViews(layout);
    }
    

    private void applyTextScale() {
        ScreenInfo info = TelletiaPokerApplication.getInstance().getScreenInfo();
        ScreenType size = info.getScreenType();
        switch (size) {
        case WUXGA:
        case WQXGA:
            textScale = 0.02f;
            break;
        default:
            textScale = 0.03f;
        }
        
    }

    /**
     * When actionData is null, the fragment's arguments are used instead; if both are null, the
     * first getInt throws. Keys missing from the bundle read as 0 before parsing.
     */
    private void readArguments(Bundle actionData) {
        initialized = true;

        if (actionData == null)
            actionData = getArguments();

        categoryId = actionData.getInt("CategoryId");
        gameType = GameType.parse(actionData.getInt("GameType"));
        gameStyle = GameStyle.parse(actionData.getInt("GameStyle"));
        gamePace = GamePace.parse(actionData.getInt("GamePace"));
        turnDuration = ListCode.parse(actionData.getInt("TurnDuration"));
        gameCategory = GameCategory.fromValue(
                actionData.getInt("GameCategory"), gameType);
        categoryScreen = actionData.getInt("CategoryScreen");
        modeKey = "Mode=" + gameType + "_" + gameStyle + "_" + gamePace + "_"
                + turnDuration;
    }

    /**
     * Only records the tapped row. clearSelection clears its background later; nothing here sets
     * one.
     */
    protected void onItemSelected(int position, View view) {
        selectedView = view;
    }

    /**
     * Sizes one row from textSize. For textSize 30, the row is 45 px high (30*1.5), the icon is 30
     * px high and its width is scaled from the header bitmap, the label text is 24 px (30*0.8) and
     * the row's parent gets 15 px of padding above and below. The icon's left margin is 5% of the
     * row width, which is scaled from the shared pressed background.
     */
    public void styleRow(TableRowHolder holder) {

        holder.primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.tertiaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (holder.optionalText != null)
            holder.optionalText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    textSize);

        // Created once and then shared by every row, so all rows use the same drawable instance.
        if (pressedBackground == null) {
            pressedBackground = new ButtonState(ButtonStateType.PRESSED, 127,
                    126, true);
        }
        holder.rowBackground.setBackgroundDrawable(pressedBackground);

        ViewGroup.LayoutParams labelParam = holder.rowBackground
                .getLayoutParams();
        labelParam.height = (int) (textSize * 1.5);
        // The width is taken from the background's scaled width at the new height, so the row
        // keeps the drawable's aspect ratio.
        labelParam.width = (int) pressedBackground.getScaledWidth(true,
                labelParam.height);

        // Loaded once and reused for every row's icon.
        if (headerBitmap == null) {
            headerBitmap = ((AppScreenInfo) TelletiaPokerApplication
                    .getInstance().getScreenInfo()).loadBitmap(411, false, 249);

        }
        // adjust icon
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.rowIcon
                .getLayoutParams();
        param.height = textSize;
        param.width = BitmapRecycler.scaleDimension(true, headerBitmap,
                param.height);
        // The label fills the whole row, and its text size follows the icon height rather than
        // textSize directly.
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        param.leftMargin = (int) (labelParam.width * 0.05);
        holder.rowIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.rowIcon.setImageBitmap(headerBitmap);

        // adjust label
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        holder.rowLabel.setLayoutParams(textParams);
        holder.rowLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) (param.height * 0.8));
        holder.rowLabel.setTextColor(Color.WHITE);
        
        ((View)holder.rowBackground.getParent()).setPadding(0, (int)(textSize * 0.5), 0, (int)(textSize * 0.5));
    }

    /**
     * The back button is set up first because setupTitle and setupLayout size themselves from its
     * layout params.
     */
    public void setupViews(View rootView) {
        ScreenInfo info = TelletiaPokerApplication.getInstance().getScreenInfo();

        screenHeight = info.getHeight();
        screenWidth = info.getWidth();
        setupBackButton(rootView);
        setupFindSeatButton(rootView);
        setupTitle(rootView);
        setupLayout(rootView);
        setupHideFull(rootView);
        setupHideEmpty(rootView);
    }

    private void setupHideFull(View rootView) {
        hideFullLayout = (LinearLayout) rootView
                .findViewById(R.id.tableListHideFullLayout);
        hideFullCheckBox = (CheckBox) rootView
                .findViewById(R.id.tableListHideFullCheckBox);

        // One listener is attached to the whole row layout, so a tap anywhere on the row, not just
        // the checkbox, reaches it.
        HideFullClickListener listener = new HideFullClickListener(this);
        hideFullLayout.setOnClickListener(listener);

        BalanceManager balanceManager = TelletiaPokerApplication
                .getInstance().getGameState();
        hideFullCheckBox.setText(balanceManager
                .getString("HIDE_FULL_TABLES"));

    }

    private void setupHideEmpty(View rootView) {
        hideEmptyLayout = (LinearLayout) rootView
                .findViewById(R.id.tableListHideEmptyLayout);
        hideEmptyCheckBox = (CheckBox) rootView
                .findViewById(R.id.tableListHideEmptyCheckBox);

        HideEmptyClickListener listener = new HideEmptyClickListener(this);
        hideEmptyLayout.setOnClickListener(listener);

        BalanceManager balanceManager = TelletiaPokerApplication
                .getInstance().getGameState();
        hideEmptyCheckBox.setText(balanceManager
                .getString("HIDE_EMPTY_TABLES"));

    }

    @Override
    public void setMode(int newMode) {
        super.setMode(newMode);

        // Entering mode 110 requests tables without a refresh unless refreshLoading has already
        // started a load. In both cases the flag is cleared, so the next entry into 110 requests
        // again.
        if (newMode == 110) {
            if (!loading) {
                requestTables(false);
            }
            loading = false;
        }
    }

    private void setupBackButton(View rootView) {
        backButton = (Button) rootView.findViewById(R.id.BackBtnTop);

        backButton.setOnClickListener(new BackButtonClickListener(this));

        styleButton(backButton);
    }

    /**
     * Sizes the top back button from the screen height: 12% of it high and twice as wide. The
     * title and list margins are computed from this size, so it must be set first.
     */
    private void styleButton(Button button) {
        ViewGroup.LayoutParams params = button.getLayoutParams();
        params.height = (int) (0.12 * screenHeight);
        params.width = params.height * 2;
        button.setLayoutParams(params);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (params.height * 0.4));
    }

    private void setupFindSeatButton(View rootView) {
        findSeatButton = (Button) rootView.findViewById(R.id.BtnFindASit);

        findSeatButton.setOnClickListener(new FindSeatClickListener(this));

        BalanceManager balanceManager = TelletiaPokerApplication
                .getInstance().getGameState();
        // Rush games show the play-now label instead of find-a-seat. The text is auto-sized
        // afterwards to fit the button.
        if (gamePace == GamePace.RUSH)
            findSeatButton.setText(balanceManager
                    .getString("MENU_BTN_PLAY_NOW_PART1"));
        else
            findSeatButton.setText(balanceManager
                    .getString("FIND_A_SEAT_BUTTON"));

        TextViewUtils.autoSizeText(findSeatButton);

    }

    private void setupLayout(View rootView) {

        RelativeLayout listLayout = (RelativeLayout) rootView
                .findViewById(R.id.listViewParentLayout);
        ViewGroup.MarginLayoutParams listParam = (ViewGroup.MarginLayoutParams) listLayout
                .getLayoutParams();
        // Both list margins are 20% of the back button's width; for a 150 px button, each is 30
        // px.
        listParam.leftMargin = listParam.rightMargin = (int) (backButton.getLayoutParams().width*0.2);

        // title layout
        LinearLayout titleLayout = (LinearLayout) rootView
                .findViewById(R.id.TablesScreenTitle);
        ViewGroup.MarginLayoutParams titleParam = (ViewGroup.MarginLayoutParams) titleLayout
                .getLayoutParams();
        // The title row is 95% of the screen width, and its top margin is 3.5% of the screen
        // height.
        titleParam.width = (int) (0.95 * screenWidth);
        titleParam.topMargin = (int) (0.035 * screenHeight);

        ScreenType screenType = TelletiaPokerApplication.getInstance()
                .getScreenInfo().getScreenType();

        // SMALL screens use a fixed 9 px. Other screens use 4.2% of the height with a minimum of
        // 14: 720 px gives 30, while 300 px gives 12, which is raised to 14.
        switch (screenType) {
        case SMALL:
            textSize = 9;
            break;
        default:
            textSize = (int) (0.042 * screenHeight);
            if (textSize < 14)
                textSize = 14;

        }

        // Every child of the title row is cast to TextView, so the row must contain only
        // TextViews.
        for (int i = 0; i < titleLayout.getChildCount(); i++) {
            TextView view = (TextView) titleLayout.getChildAt(i);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    private void setupTitle(View rootView) {
        // This local variable is separate from the titleText field set in initView, though
        // both look up the same view id.
        TextView titleText = (TextView) rootView
                .findViewById(R.id.Title);
      
        int titleHeight = backButton.getLayoutParams().height;
        int titleWidth = backButton.getLayoutParams().width;
        // Title text is 40% of the back button height, and its left margin is 20% of the button
        // width; for a 100x150 button, that is 40 px text and a 30 px margin.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) (titleHeight * 0.4));
        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) titleText
                .getLayoutParams();
        titleParams.leftMargin = (int) (titleWidth*0.2);
       
    }

    /**
     * Delegates to the adapter, so the position must be one the adapter currently holds.
     */
    public BaseMessage getTable(int position) {
        return this.adapter.getTableAt(position);
    }

    protected abstract void bindRow(TableRowHolder holder,
            BaseMessage message);

    protected abstract long getRowId(BaseMessage message);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(AppUtil.selectBySreenType(
                R.layout.tables_list_layout, R.layout.tables_list_layout_wqxga), container,
                false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        clearSelection();
        // Reloading happens only after readArguments has run, because the request depends on the
        // parsed filters.
        if (initialized)
            refreshLoading();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Only the category and the first three filters are saved. On restore, the turn duration,
        // category and screen keys are absent and read as 0.
        if (initialized) {
            outState.putInt("CategoryId", categoryId);
            outState.putInt("GameType", gameType.getCode());
            outState.putInt("GameStyle", gameStyle.getCode());
            outState.putInt("GamePace", gamePace.getCode());
        }
    }

    @Override
    protected FragmentLogic buildLogic() {
        // Returns no logic object; this fragment does its own view handling.
        return null;
    }

    @Override
    public void onVisibilityChanged(int newMode, boolean resend) {
        super.onVisibilityChanged(newMode, resend);
        // Any mode other than 1 reloads the list.
        if (newMode != 1) {
            refreshLoading();
        }
    }

    private void refreshLoading() {
        // Setting the flag first stops setMode(110) from sending a second, non-refresh request for
        // the same load.
        loading = true;
        BalanceManager balanceManager = TelletiaPokerApplication
                .getInstance().getGameState();
        emptyText.setText(balanceManager
                .getString("LOADING_LIST"));
        requestTables(true);
    }

    /**
     * Subclasses stop their own animations here; FindSeatClickListener calls it.
     */
    protected abstract void releaseAnimations();
}
