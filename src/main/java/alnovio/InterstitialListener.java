package alnovio;

/**
 * Keeps a reference to the action that registered it; told when that action's interstitial has
 * closed (or none loaded).
 */
class InterstitialListener implements InterstitialEvents{

    final InterstitialAction parent;

    InterstitialListener(InterstitialAction action){
        this.parent = action;
    }

    @Override
    public void onInterstitialClosed() {
        Logger.debug("InterstitialListener", "interstitial closed after", parent.protocolAction);
    }
}
