/*
 * Button action that opens the Google Play achievements view through the sharing helper built for
 * the screen. It passes the ProtocolAction's shared connect callback, so the screen must be a
 * BaseActivity for that cast to succeed.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

class GpShowAchievementsAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    final PopupContext screen;

    GpShowAchievementsAction(ProtocolAction action, PopupContext screen1) {
        protocolAction = action;
        screen = screen1;
    }

    @Override
    protected boolean execute() {
        GooglePlaySharing google = FacebookSharing.forGooglePlay(screen);
        google.showAchievements(protocolAction.getOrCreateCallback((BaseActivity) screen));
        return false;
    }
}
