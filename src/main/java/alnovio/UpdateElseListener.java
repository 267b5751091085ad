/*
 * After the show in the usual update path, it hides the challenge again after 0.2 only when the
 * host's createListener() is true and the tips fit on one line.
 */
package alnovio;

class UpdateElseListener implements ChallengeStepCallback {
    final UpdateDataListener parent;

    UpdateElseListener(UpdateDataListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        if (((ChallengeView) parent.view.host).createListener() && !parent.view.multiLineText) {
            if(parent.view.host != null) {
                Logger.debug("ChallengeLog", "hideChallenge() called from update data ELSE");
                parent.view.host.setChallengeVisible(true, true, 0.2f, 0.6f, false, null);
            }
        }

    }
}
