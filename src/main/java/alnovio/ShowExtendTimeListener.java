/*
 * Runs after the host has shown the wait-for-next-hand message; when the host's createListener()
 * returns true, it hides the challenge again with a 0.4 duration.
 */
package alnovio;

class ShowExtendTimeListener implements ChallengeStepCallback {
    final ChallengeBar view;

    ShowExtendTimeListener(ChallengeBar view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        if (view.host != null && ((ChallengeView) view.host).createListener()) {
            Logger.debug("ChallengeLog", "hideChallenge() called from showExtendTimeBAr after  SHOW");
            view.host.setChallengeVisible(true, true , 0, 0.4f, false, null);
        }

    }
}
