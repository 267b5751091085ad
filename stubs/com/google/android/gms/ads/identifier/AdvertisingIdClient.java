/*
 * Stand-in for Google Play services' AdvertisingIdClient (the ads identifier SDK is not part of
 * this build). Only the type the app names: the Info of an advertising-id lookup.
 */
package com.google.android.gms.ads.identifier;

public class AdvertisingIdClient {

    /** The result of an advertising-id lookup. */
    public static final class Info {
    }
}
