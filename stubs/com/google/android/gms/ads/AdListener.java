/*
 * Stand-in for Google Mobile Ads' AdListener (the SDK is not part of this build): the ad's events,
 * each empty by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
