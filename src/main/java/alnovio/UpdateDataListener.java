/*
 * Second half of updateData when the lock state flips, run once the host has hidden the challenge.
 * It restyles the price font, cup and chip for the new lock, then applies the data differences.
 */
package alnovio;

class UpdateDataListener implements ChallengeStepCallback {
    final ChallengeBar view;

    UpdateDataListener(ChallengeBar view) {
        this.view = view;
    }

    @Override
    public void onComplete() {

        Logger.debug("ChallengeLog", "locked is not equal first IF, new lock state is:" +
                view.challengeData.locked);
        // The price font is switched before updateChipStyle, which may build a new price label
        // from the current style.
        view.updatePriceFont(view.challengeData.locked);
        view.updateCupImage(view.challengeData.locked);
        view.updateChipStyle(view.challengeData.locked);

        // handleDataChange needs the old session for its comparisons, so session is replaced only
        // after it returns.
        if (!view.session.equals(view.challengeData)) {
            Logger.debug("ChallengeLog", "received new data FIRST- not equals " +
                    "to previous data  with state : "
                    + view.challengeData.state + " start time = " + view.challengeData.startTime);
            view.handleDataChange(view.challengeData);
            view.session = view.challengeData;
        }
        if (!view.session.equals(view.challengeData) && view.host != null) {
            Logger.debug("ChallengeLog", "!mChallengeData.equals(newChallengeData)");
            view.host.setChallengeVisible(true, false, 0, 0.6f, false, new UpdateDataEndListener(this));
        } else {
            // Usual path: show the challenge after 0.3, then let UpdateElseListener decide whether
            // to hide it again.
            Logger.debug("ChallengeLog", "updateData ----> ELSE");
            if (view.host != null) {
                view.host.showChallenge2(true, 0.3f, new UpdateElseListener(this));
            }
        }
    }
}
