/*
 * Holds the data that started a progress animation and hands it to onProgressEnded once that
 * animation completes.
 */
package alnovio;

class ProgressEndedListener implements ChallengeStepCallback {
    final ChallengeBar view;
    final ChallengeInfo data;

    ProgressEndedListener(ChallengeBar view, ChallengeInfo data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void onComplete(){
        Logger.debug("ChallengeLog", "eventEnded on progressListener");
        view.onProgressEnded(data);
    }
}
