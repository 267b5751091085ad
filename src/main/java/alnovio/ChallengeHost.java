/*
 * Operations the view calls on its container. setChallengeVisible takes visibility and update
 * flags, a delay, a duration, a remove flag and a completion callback that may be null.
 */
package alnovio;

public interface ChallengeHost {
    public void reset();

    public int getStatus();

    public void updateData(ChallengeInfo challengeInfo);

    public void showChallenge2(boolean updateData, float delay, ChallengeStepCallback callback);

    public void setChallengeVisible(boolean visible, boolean updateData, float delay, float duration,
                                    boolean removeChallenge, ChallengeStepCallback callback);

    public void onVisibilityChanged(boolean visible);
}
