/*
 * Deferred step of showExtendTimeBar: once the host has hidden the challenge, it builds the offer
 * with the stored milliseconds and shows the challenge again after a 0.2 delay.
 */
package alnovio;

class AddExtraTimeListener implements ChallengeCallback2 {
    final ChallengeView2 view;
    final long extraTime;

    AddExtraTimeListener(ChallengeView2 view, long extraTime) {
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
