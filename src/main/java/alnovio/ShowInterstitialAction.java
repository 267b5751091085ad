/*
 * Handles a button action by asking the application singleton to show an interstitial on the
 * host's activity, with a false flag, and always returns false.
 */
package alnovio;

import com.telletia.infra.application.BaseApplication;

class ShowInterstitialAction extends ActionHandler {

    final ButtonAction button;
    final ScreenHost activity;

    ShowInterstitialAction(ButtonAction button, ScreenHost activity) {
        this.button = button;
        this.activity = activity;
    }

    @Override
    protected boolean execute() {
        BaseApplication.getInstance().showInterstitial(activity.getActivity(), false);
        return false;
    }
}
