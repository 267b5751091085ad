package alnovio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

class OpenUriAction extends ActionHandler {

    final ButtonAction button;
    final String uri;
    final ScreenHost activity;

    OpenUriAction(ButtonAction button, String uri, ScreenHost activity) {
        this.button = button;
        this.uri = uri;
        this.activity = activity;
    }

    @Override
    protected boolean execute() {
        try {
            Intent intent = null;
            if (uri.startsWith("market://")) {
                try {
                    int idx = uri.indexOf("id=");
                    String pkgName = null;
                    if (idx != -1) {
                        int start = idx + "id=".length();
                        int end = uri.indexOf('&', start);
                        if (end == -1) {
                            end = uri.length();
                        }
                        pkgName = uri.substring(start, end);
                    }
                    intent = AppUtils.createLaunchIntent(activity.getActivity(), pkgName);
                } catch (Exception e) {
                    Logger.logError(this, e, "LaunchIntent has failed for URI=" + uri);
                }
            }
            // This is reached both for non-market URIs and when no launch intent could be built
            // for a market URI.
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            }
            activity.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logException(this, e);
        }
        // Always returns false, whether or not an activity was started.
        return false;
    }
}
