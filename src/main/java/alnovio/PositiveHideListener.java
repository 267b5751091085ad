/*
 * After the hide, it leaves extra time without a dismiss, runs the session's accept action,
 * restores the normal tips and elements, and sets waitingForResults so the next updateData shows
 * the challenge.
 */
package alnovio;

class PositiveHideListener implements ChallengeStepCallback {
    final PositiveButtonListener parent;

    PositiveHideListener(PositiveButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        parent.view.removeExtraTimeBar(false);
        parent.view.session.positiveButtonAction.
                forActivity(ActivityHolder.getChannelMenuActivity()).performClick();
        // Resetting to -1 lets initMeter draw the bonus row again when showChallengeElements finds
        // no labels.
        parent.view.extraTime = -1;
        parent.view.setTips(parent.view.session.titles);
        parent.view.showChallengeElements();
        parent.view.waitingForResults = true;
    }
}
