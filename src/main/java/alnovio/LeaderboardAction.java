/*
 * Button action that builds a tour launcher for the screen with the fixed code 24 and shows the
 * result as a popup on that same screen.
 */
package alnovio;

class LeaderboardAction extends ButtonStyle {

    final ProtocolAction protocolAction;
    final PopupContext screen;

    LeaderboardAction(ProtocolAction action, PopupContext screen1) {
        protocolAction = action;
        screen = screen1;
    }

    @Override
    protected boolean execute() {
        TourLauncher launcher = TourLauncher.create(screen, 24);
        screen.showPopup(launcher.build());
        return false;
    }
}
