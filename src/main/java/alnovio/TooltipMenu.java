/*
 * Shows a tooltip in the sub bottom bar. When binding, it looks up the views, loads the shared
 * TooltipDialog data and picks the Facebook or Google connect button based on the action's overlay
 * type. Refresh sets the title from HTML, loads the show and hide animations only if they are
 * not already loaded, and slides the tooltip in when its data is active. Release cancels the
 * animations and clears them, so the next refresh loads them again.
 */
package alnovio;

import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telletia.dragonplaypoker.R;
import com.telletia.holdem.application.TelletiaPokerApplication;

public class TooltipMenu extends FragmentLogic {

    @Override
    public Object getViewHolder() {
        return getViews();
    }

    public TooltipMenu(LogicHost state) {
        super(state);
    }

    @Override
    protected void onInit() {
        super.onInit();

    }

    @Override
    protected void onBindView(View view) {
        prepare();
        TooltipViews views = getViews();
        bindViews(view, views);

    }

    private void bindViews(View view, TooltipViews views) {
        // The shared tooltip data may be null; updateConnectButtons and refresh both check for
        // null before reading it.
        views.data = (TooltipDialog) TelletiaPokerApplication
                .getData(TooltipDialog.DATA_KEY);
        views.tooltipLayout = (RelativeLayout) view
                .findViewById(R.id.tooltipDialogLayout);
        // The layout is hidden only while the hide animation is not loaded, that is, on the first
        // bind or after release. A later rebind keeps whatever visibility the layout already has.
        if (views.hideAnimation == null)
            views.tooltipLayout.setVisibility(View.INVISIBLE);

        views.titleText = (TextView) view.findViewById(R.id.tooltipDialogTitle);

        views.facebookButton = (Button) view
                .findViewById(R.id.TooltipDialogFbBtn);
        views.googleButton = (Button) view
                .findViewById(R.id.TooltipDialogGoogleBtn);
        updateConnectButtons();
    }

    /**
     * Shows one button for the FBConnect or GPConnect overlay. Any other type leaves both buttons
     * unchanged.
     */
    private void updateConnectButtons() {
        TooltipViews views = getViews();
        if (views.data != null) {
            if (views.data.action.getType() == OverlayType.FBConnect) {
                views.facebookButton.setVisibility(View.VISIBLE);
                views.googleButton.setVisibility(View.INVISIBLE);
            } else if (views.data.action.getType() == OverlayType.GPConnect) {
                views.facebookButton.setVisibility(View.INVISIBLE);
                views.googleButton.setVisibility(View.VISIBLE);
                
            }
        }

    }

    private void prepare() {

    }

    @Override
    protected void onRefresh() {
        refresh();
    }

    public void refresh() {
       TooltipViews views = getViews();

        if (views.data != null) {
            // The title is treated as HTML, so markup in it is rendered as styled text rather than
            // shown literally.
            views.titleText
                    .setText(Html.fromHtml(views.data.title));
            updateConnectButtons();
        }

        // Loaded lazily, and only after the fragment has an activity, because AnimationUtils needs
        // a Context.
        if (views.showAnimation == null)
            views.showAnimation = AnimationUtils.loadAnimation(getFragment()
                    .getActivity(), R.anim.push_up_in_tooltip);
        if (views.hideAnimation == null)
            views.hideAnimation = AnimationUtils.loadAnimation(getFragment()
                    .getActivity(), R.anim.push_down_out_tooltip);

        // Active tooltip data slides the tooltip in, once until it is hidden again.
        if (views.data != null && views.data.active && !views.visible) {
            views.visible = true;
            views.tooltipLayout.setVisibility(View.VISIBLE);
            views.tooltipLayout.startAnimation(views.showAnimation);
        }
    }
    

    public TooltipViews getViews() {
        return (TooltipViews) super.getViewHolder();
    }

    /**
     * Cancels each animation before clearing it, so that an animation still running does not keep
     * acting on the view. The null checks let release be called more than once.
     */
    @Override
    public void release() {
        TooltipViews views = getViews();
        if (views.showAnimation != null) {
            views.showAnimation.cancel();
            views.showAnimation = null;
        }

        if (views.hideAnimation != null) {
            views.hideAnimation.cancel();
            views.hideAnimation = null;
        }
        views.visible = false;
    }

    @Override
    public int getLayoutId() {
        // This tooltip uses the sub bottom bar layouts, with a WQXGA variant chosen by screen
        // class.
        return AppUtil.selectBySreenType(R.layout.menu_sub_bottom_bar, R.layout.menu_sub_bottom_bar_wqxga);
    }

    @Override
    protected Object createViewHolder() {
        return new TooltipViews();
    }

}
