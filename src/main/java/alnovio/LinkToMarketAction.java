package alnovio;

import android.content.Intent;
import android.net.Uri;

import com.telletia.infra.application.BaseApplication;

class LinkToMarketAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    final boolean linkAndExit;
    final PopupContext screen;

    LinkToMarketAction(ProtocolAction action, boolean linkAndExit1, PopupContext screen) {
        protocolAction = action;
        linkAndExit = linkAndExit1;
        this.screen = screen;
    }

    @Override
    protected boolean execute() {
        StringTable strings = BaseApplication.getInstance().getStringTable();
        // With linkAndExit, the application's openLink opens the market URL and exits the app.
        // Otherwise a view intent is started in a new task from the screen's activity.
        if (linkAndExit) {
            BaseApplication.getInstance().openLink(screen.getActivity(), linkAndExit, Uri.parse(strings.getUrls().marketUrl));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strings.getUrls().marketUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            screen.getActivity().startActivity(intent);
        }
        return false;
    }
}
