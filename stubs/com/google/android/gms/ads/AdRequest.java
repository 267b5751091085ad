/*
 * Stand-in for Google Mobile Ads' AdRequest (the SDK is not part of this build): a request with no
 * targeting, and the error code of a load that found no ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
