/*
 * Last step of the update chain: after the show, it hides the challenge again with a 0.6 duration
 * when the host's createListener() returns true.
 */
package alnovio;

class EventEndedHideListener implements ChallengeStepCallback {
    final UpdateDataEndListener parent;

    EventEndedHideListener(UpdateDataEndListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        if (parent.parent.view.host != null && ((ChallengeView) parent.parent.view.host).createListener()) {
            Logger.debug("ChallengeLog", "hiding from eventEnded in updateData");
            parent.parent.view.host.setChallengeVisible(true, true, 0, 0.6f, false, null);
        }
    }
}
