/*
 * Handles a button action that opens a URL in a WebDialog on the host activity, with no listener
 * attached, and always returns false.
 */
package alnovio;

import android.net.Uri;

class ShowWebPageAction extends ActionHandler {

    final ButtonAction button;
    final String url;
    final ScreenHost activity;

    ShowWebPageAction(ButtonAction button, String url, ScreenHost activity) {
        this.button = button;
        this.url = url;
        this.activity = activity;
    }

    @Override
    protected boolean execute() {
        WebPageData data = new WebPageData(Uri.parse(url).toString());
        new WebDialog(activity.getActivity(), data).show();
        return false;
    }
}
