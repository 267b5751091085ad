/*
 * Builds and refreshes the sale top bar, which has two parts: a sale ticker and a floating bar.
 * Both parts' views are held in one SaleTopBarViews holder. onBindView looks up the views, loads
 * the shared FloatingBarData, loads the open and close animations and picks which connect button
 * to show. onRefresh then sizes the ticker for the screen class, sets the ticker header text and
 * attaches the animation listeners. Because onRefresh reads fields that onBindView fills, binding
 * must happen before any refresh.
 */
package alnovio;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.holdem.components.customViews.GradientTextView;

public class SaleTopBarMenu extends FragmentLogic {

    /**
     * Set in onInit to one fifth of the container height, truncated to an int; for example, a
     * container 1000 px high gives 200.
     */
    public int barHeight;

    @Override
    public Object getViewHolder() {
        return getViews();
    }

    public SaleTopBarMenu(LogicHost state) {
        super(state);
    }

    @Override
    protected void onInit() {
        super.onInit();

        barHeight = (int) (getContainerHeight() * 0.2f);
    }

    @Override
    protected void onBindView(View view) {
        prepare();

        SaleTopBarViews views = getViews();
        // The ticker is bound before the floating bar, but neither depends on the other; both only
        // fill fields of the same holder.
        bindSaleTicker(view, views);
        bindFloatingBar(view, views);

    }

    private void bindFloatingBar(View view, SaleTopBarViews views) {
        // Sale data comes from the application's shared-data store and may be null. Every later
        // use of saleData checks for null first.
        views.saleData = (FloatingBarData) TelletiaPokerApplication
                .getData(FloatingBarData.DATA_KEY);
        views.floatingBarLayout = (RelativeLayout) view
                .findViewById(R.id.floatingBarLayout);

        // The floating bar always starts shown, whatever the sale data says.
        views.floatingBarLayout.setVisibility(View.VISIBLE);
        views.floatingBarTitle = (GradientTextView) view
                .findViewById(R.id.floaingBarTitle);
        views.facebookButton = (Button) view
                .findViewById(R.id.floaingBarFbBtn);
        views.googleButton = (Button) view
                .findViewById(R.id.floaingBarGoogleBtn);
        views.floatingBarIcon = (ImageView) view
                .findViewById(R.id.floaingBarIcon);

        views.closeAnimation = AnimationUtils.loadAnimation(getFragment()
                .getActivity(), R.anim.floating_bar_close_anim);
        // fillAfter keeps the bar at the close animation's end state after it finishes, so it does
        // not jump back to where it was.
        views.closeAnimation.setFillAfter(true);
        views.openAnimation = AnimationUtils.loadAnimation(getFragment()
                .getActivity(), R.anim.floating_bar_open_anim);
        updateConnectButtons();

    }

    /**
     * Shows exactly one connect button based on the overlay type. Any other overlay type, or null
     * sale data, leaves both buttons as the layout or an earlier call left them.
     */
    private void updateConnectButtons() {
        SaleTopBarViews views = getViews();
        if (views.saleData != null) {
            if (views.saleData.floatingBar.getType() == OverlayType.FBConnect) {
                views.facebookButton.setVisibility(View.VISIBLE);
                views.googleButton.setVisibility(View.INVISIBLE);
            } else if (views.saleData.floatingBar.getType() == OverlayType.GPConnect) {
                views.facebookButton.setVisibility(View.INVISIBLE);
                views.googleButton.setVisibility(View.VISIBLE);

            }
        }
    }

    private void bindSaleTicker(View view, SaleTopBarViews views) {

        views.saleTickerLayout = (RelativeLayout) view
                .findViewById(R.id.salesTickerLayout);
        // The ticker starts hidden; nothing here makes it visible again.
        views.saleTickerLayout.setVisibility(View.GONE);
        views.saleTickerHeader = (TextView) view
                .findViewById(R.id.saleTickerHeader);
        views.saleTickerTimer = (TextView) view
                .findViewById(R.id.saleTickerTimer);
        views.saleTickerImage = (ImageView) view
                .findViewById(R.id.saleTickerImage);
    }

    private void prepare() {

    }

    @Override
    protected void onRefresh() {
        // The layout is applied before the ticker text is set, so that the size and margin change
        // lands in the same refresh.
        applyScreenLayout();
        refreshSaleTicker();

    }

    /**
     * Reads the localized header through the game-state manager. It also reattaches the listeners
     * on every call, so repeated refreshes replace the listeners rather than add more.
     */
    public void refreshSaleTicker() {
        SaleTopBarViews views = getViews();
        
        BalanceManager balanceManager = TelletiaPokerApplication
                .getInstance().getGameState();
        views.saleTickerHeader.setText(balanceManager
                .getString("SALE_TICKER_HEADER"));
        bindListeners(views);
    }

    private void bindListeners(SaleTopBarViews views) {
        // New listener objects are made on each call; setAnimationListener keeps only the latest
        // one.
        views.openAnimation
                .setAnimationListener(new FloatingBarOpenAnimationListener(
                        this, views));
        views.closeAnimation
                .setAnimationListener(new FloatingBarAnimationListener(
                        this, views));


        if (views.saleData != null) {
            // Wraps the sale title in a StyledText with no extra style, then pushes it into the
            // gradient title view.
            views.countdown = new StyledText(views.saleData.title, null);
            AppUtil.applyLabelData(getViews().floatingBarTitle, getViews().countdown);

            // This only ever shows the bar; an inactive sale does not hide it here.
            if (views.saleData.isActive) {
                views.floatingBarLayout.setVisibility(View.VISIBLE);
            }
            // Called again so the buttons match the current overlay type if the shared sale data
            // changed since binding.
            updateConnectButtons();
        }
    }
    
    /**
     * Changes the view's existing LayoutParams object directly, so the view must already have
     * layout params.
     */
    private void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams layout = view.getLayoutParams();
        layout.height = height;
        layout.width = width;
    }

    public SaleTopBarViews getViews() {
        return (SaleTopBarViews) super.getViewHolder();
    }

    @Override
    public void release() {
    }

    @Override
    public int getLayoutId() {
        // Picks the WQXGA variant of the layout on that screen class and the standard layout
        // otherwise.
        return AppUtil.selectBySreenType(R.layout.menu_sale_topbar, R.layout.menu_sale_topbar_wqxga);
    }

    @Override
    protected Object createViewHolder() {
        return new SaleTopBarViews();
    }

    /**
     * Every listed screen class uses the same factors. On a 1280x720 screen, the ticker becomes
     * 358 px wide (1280*0.28) and 122 px high (720*0.17), with a left margin of 435 px
     * (1280*0.34). A screen class not listed leaves the ticker's size unchanged.
     */
    private void applyScreenLayout() {

        SaleTopBarViews views = getViews();

        ScreenInfo scrnInfo = TelletiaPokerApplication.getInstance().getScreenInfo();
        float scrnWidth = scrnInfo.getWidth();
        float scrnHeight = scrnInfo.getHeight();

        switch (scrnInfo.getScreenType()) {
        case SMALL:
        case MEDIUM:
        case LARGE:
            setViewSize(views.saleTickerLayout, (int) (scrnWidth * 0.28),
                    (int) (scrnHeight * 0.17));
            ((ViewGroup.MarginLayoutParams) views.saleTickerLayout
                    .getLayoutParams()).leftMargin = (int) (scrnWidth * 0.34);
            break;
        case X_LARGE:
            setViewSize(views.saleTickerLayout, (int) (scrnWidth * 0.28),
                    (int) (scrnHeight * 0.17));
            ((ViewGroup.MarginLayoutParams) views.saleTickerLayout
                    .getLayoutParams()).leftMargin = (int) (scrnWidth * 0.34);
            break;
        case XX_LARGE:
            setViewSize(views.saleTickerLayout, (int) (scrnWidth * 0.28),
                    (int) (scrnHeight * 0.17));
            ((ViewGroup.MarginLayoutParams) views.saleTickerLayout
                    .getLayoutParams()).leftMargin = (int) (scrnWidth * 0.34);
            break;
        case WUXGA:
        case WQXGA:
            setViewSize(views.saleTickerLayout, (int) (scrnWidth * 0.28),
                    (int) (scrnHeight * 0.17));
            ((ViewGroup.MarginLayoutParams) views.saleTickerLayout
                    .getLayoutParams()).leftMargin = (int) (scrnWidth * 0.34);
            break;
        }

    }

}
