/*
 * Deferred step of showExtendTimeBar: once the host has hidden the challenge, it builds the offer
 * with the stored milliseconds and shows the challenge again after a 0.2 delay.
 */
package alnovio;

class AddExtraTimeListener implements ChallengeStepCallback {
    final ChallengeBar view;
    final long extraTime;

    AddExtraTimeListener(ChallengeBar view, long extraTime) {
        this.view = view;
        this.extraTime = extraTime;
    }

    @Override
    public void onComplete() {
        view.addExtraTimeBar(extraTime);
        if(view.host != null) {
            view.host.showChallenge2(true, 0.2f, null);
        }
    }
}
