/*
 * Handles a button action by passing the parsed URL to the application singleton's in-app URL
 * opener, with the host's activity and a false flag, and always returns false.
 */
package alnovio;

import android.net.Uri;

import com.telletia.infra.application.BaseApplication;

class OpenInAppUrlAction extends ActionHandler {

    final ButtonAction button;
    final ScreenHost activity;
    final String url;

    OpenInAppUrlAction(ButtonAction button, ScreenHost activity, String url) {
        this.button = button;
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected boolean execute() {
        BaseApplication.getInstance().openInAppUrl(activity.getActivity(), false, Uri.parse(url));
        return false;
    }
}
