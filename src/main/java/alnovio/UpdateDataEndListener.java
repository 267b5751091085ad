/*
 * Runs after a host show with update: it applies the differences, makes the new data current and
 * clears inAnimation so handleExtraTimeMode stops deferring. It then shows the challenge,
 * continuing in EventEndedHideListener.
 */
package alnovio;

class UpdateDataEndListener implements ChallengeStepCallback {
    final UpdateDataListener parent;

    UpdateDataEndListener(UpdateDataListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        parent.view.handleDataChange(parent.view.challengeData);
        parent.view.session = parent.view.challengeData;
        parent.view.inAnimation = false;

        Logger.debug("ChallengeLog",
                "-------------------mChallengeData=newChallengeData-----------------------");
        Logger.debug("ChallengeLog", "show challenges from UpdateData eventEnded");
        if(parent.view.host != null) {
            parent.view.host.showChallenge2(true, 0f, new EventEndedHideListener(this));
        }

    }
}
