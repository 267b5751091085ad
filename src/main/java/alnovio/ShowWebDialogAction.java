/*
 * Handles a button action that shows a URL in a WebDialog on the host activity. Unlike
 * ShowWebPageAction, it attaches a DialogListener built around the dialog itself before showing
 * it.
 */
package alnovio;

import android.net.Uri;

class ShowWebDialogAction extends ActionHandler {

    final ButtonAction button;
    final String url;
    final ScreenHost activity;

    ShowWebDialogAction(ButtonAction button, String url, ScreenHost activity) {
        this.button = button;
        this.url = url;
        this.activity = activity;
    }

    @Override
    protected boolean execute() {
        WebPageData data = new WebPageData(Uri.parse(url).toString());
        WebDialog dialog = new WebDialog(activity.getActivity(), data);
        // The listener is handed the same dialog instance it listens to, so the dialog must exist
        // before the listener is made.
        dialog.setDialogListener(new DialogListener(dialog));
        dialog.show();
        return false;
    }
}
