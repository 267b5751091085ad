/*
 * Passed to the host's show and hide calls and to updateProgress; onComplete continues the view's
 * logic after that step.
 */
package alnovio;

public interface ChallengeStepCallback {

    public void onComplete();

}
