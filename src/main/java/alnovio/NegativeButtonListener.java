/*
 * Give-up handler, the mirror of the stay-in one: it is ignored while deactiveButtons is set, and
 * otherwise hides the challenge and continues in NegativeHideListener.
 */
package alnovio;

class NegativeButtonListener extends ButtonClickListener {
    final ChallengeBar view;

    NegativeButtonListener(ChallengeBar view) {
        this.view = view;
    }

    @Override
    public void onReleased() {
        Logger.debug("ChallengeLog", "negative button clicked with deactiveButtons : " + view.deactiveButtons);
        if (!view.deactiveButtons) {
            Logger.debug("ChallengeLog", "hideChallenge() called from negative bar");
            if(view.host != null) {
                view.host.setChallengeVisible(false, true, 0, 0.6f, true, new NegativeHideListener(this));
            }
        }
    }
}
