package alnovio;

/**
 * Listener of the interstitial ad shown after a button action (InterstitialManager). The ad
 * network is absent from this build, so no event is ever raised.
 */
public interface InterstitialEvents {
}
