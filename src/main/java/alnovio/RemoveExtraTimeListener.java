/*
 * Runs after the host has hidden the challenge at the end of an extra-time offer and returns the
 * view to its normal progress state.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

class RemoveExtraTimeListener implements ChallengeCallback2 {
    final ChallengeView2 view;
    final boolean dismiss;

    RemoveExtraTimeListener(ChallengeView2 view, boolean dismiss) {
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public void onComplete() {
        // Only the automatic expiry path in handleExtraTimeMode passes true; the button paths pass
        // false and send their own accept or decline action.
        if (dismiss) {
            PlayerService playerService = TelletiaPokerApplication.getInstance().getPlayer();
            playerService.dismissChallenge(view.session.id);
            dql.debug("ChallengeLog", "dismiss sent from removeExtraTimeBar- with dismiss ");
        }
        view.negativeButton.setEnabled(true);
        view.positiveButton.setEnabled(true);
        // Clearing completed and useOffBar returns handleExtraTimeMode and handleDataChange to
        // their normal branches, and the bar fill goes back to the blue skin.
        view.completed = false;
        dql.debug("ChallengeLog", "ExtraTime is false from removeExtraTime");
        view.useOffBar = false;
        view.progressMeter.getMeterSkin().fill =
                new pr(view.atlas.findRegion("progress_bar_blue9"));

        ViewHelper.trackEvent(view.session, "Extra Time Offer", "Give Up - Auto");
        view.setTips(view.session.tips);
        // The buttons are removed before the normal elements reappear, because both occupy the
        // same bar.
        view.hideExtendBarButtons();
        view.showChallengeElements();
    }
}
