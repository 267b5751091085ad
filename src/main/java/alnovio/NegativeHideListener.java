/*
 * After the hide, it tracks the give-up, runs the session's decline action, leaves extra time
 * without a separate dismiss, and sets waitingForResults so the next update shows the challenge.
 */
package alnovio;

class NegativeHideListener implements ChallengeStepCallback {
    final NegativeButtonListener parent;

    NegativeHideListener(NegativeButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        ViewHelper.trackEvent(parent.view.session, "Extra Time Offer", "Give Up - Pressed");
        parent.view.session.negativeButtonAction.
                forActivity(ActivityHolder.getChannelMenuActivity()).performClick();
        parent.view.removeExtraTimeBar(false);
        parent.view.waitingForResults = true;
    }
}
