/*
 * Button action that opens one Google Play leaderboard through the sharing helper for the screen,
 * with the ProtocolAction's shared connect callback. The leaderboard is named by the
 * GPLeaderboardId config value that ProtocolAction reads, and the screen must be a BaseActivity.
 */
package alnovio;

import com.telletia.infra.activities.base.BaseActivity;

class GpShowLeaderboardAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    final PopupContext screen;
    final String leaderboardId;

    GpShowLeaderboardAction(ProtocolAction action, PopupContext screen1, String leaderboardId1) {
        protocolAction = action;
        screen = screen1;
        leaderboardId = leaderboardId1;
    }

    @Override
    protected boolean execute() {
        GooglePlaySharing google = FacebookSharing.forGooglePlay(screen);
        google.showLeaderboard(leaderboardId, protocolAction.getOrCreateCallback((BaseActivity) screen));
        return false;
    }
}
