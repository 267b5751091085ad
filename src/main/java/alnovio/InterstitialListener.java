package alnovio;

/**
 * Keeps a reference to the action that registered it.
 */
class InterstitialListener implements InterstitialEvents{

    final InterstitialAction parent;

    InterstitialListener(InterstitialAction action){
        this.parent = action;
    }
}
