/*
 * Stay-in handler. Releases are ignored while deactiveButtons is set, between the countdown's end
 * and handleExtraTimeMode's choice; otherwise it tracks the choice and hides the challenge,
 * continuing in PositiveHideListener.
 */
package alnovio;

class PositiveButtonListener extends ButtonClickListener {
    final ChallengeBar view;

    PositiveButtonListener(ChallengeBar view) {
        this.view = view;
    }

    @Override
    public void onReleased() {
        Logger.debug("ChallengeLog", "positive button clicked with deactiveButtons : " + view.deactiveButtons);
        if (!view.deactiveButtons) {
            ViewHelper.trackEvent(view.session, "Extra Time Offer", "Stay In");
            Logger.debug("ChallengeLog", "hideChallenge() called from positive on Click");
            if(view.host != null) {
                view.host.setChallengeVisible(false, true, 0, 0.6f, true, new PositiveHideListener(this));
            }
        }
    }
}
