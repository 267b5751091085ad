/*
 * Runs after the host has hidden the challenge at the end of an extra-time offer and returns the
 * view to its normal progress state.
 */
package alnovio;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.telletia.holdem.application.TelletiaPokerApplication;

class RemoveExtraTimeListener implements ChallengeStepCallback {
    final ChallengeBar view;
    final boolean dismiss;

    RemoveExtraTimeListener(ChallengeBar view, boolean dismiss) {
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public void onComplete() {
        // Only the automatic expiry path in handleExtraTimeMode passes true; the button paths pass
        // false and send their own accept or decline action.
        if (dismiss) {
            AppPlayer playerService = TelletiaPokerApplication.getInstance().getPlayer();
            // The offer was made for the challenge shown, the latest data (session may lag).
            playerService.dismissChallenge(view.challengeData.id);
            Logger.debug("ChallengeLog", "dismiss sent from removeExtraTimeBar- with dismiss ");
        }
        view.negativeButton.setDisabled(false);
        view.positiveButton.setDisabled(false);
        // Clearing completed and useOffBar returns handleExtraTimeMode and handleDataChange to
        // their normal branches, and the bar fill goes back to the blue skin.
        view.completed = false;
        Logger.debug("ChallengeLog", "ExtraTime is false from removeExtraTime");
        view.useOffBar = false;
        view.progressMeter.getStyle().knobBefore =
                new TextureRegionDrawable(view.atlas.getRegion("progress_bar_blue9"));

        if (dismiss) {
            ViewHelper.trackEvent(view.session, "Extra Time Offer", "Give Up - Auto");
        }
        view.setTips(view.session.titles);
        // The buttons are removed before the normal elements reappear, because both occupy the
        // same bar.
        view.hideExtendBarButtons();
        view.showChallengeElements();
    }
}
