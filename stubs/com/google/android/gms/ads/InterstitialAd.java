/*
 * Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not part of this build): there is no
 * ad network here, so a load reports, on the main thread as the SDK does, that no ad loaded
 * (ERROR_CODE_NO_FILL), and there is never an ad to show. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /** No ad is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
