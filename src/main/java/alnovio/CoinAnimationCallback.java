/*
 * Receives notice once the coin views have been removed after a run.
 */
package alnovio;

public interface CoinAnimationCallback
{
    void onCoinsCleared();
}
