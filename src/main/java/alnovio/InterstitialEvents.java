package alnovio;

/**
 * Listener of the interstitial ad shown after a button action (InterstitialManager): told once,
 * when the ad closes or none loaded.
 */
public interface InterstitialEvents {

	void onInterstitialClosed();
}
