package com.telletia.standin;

/** Lets tests of other packages switch the stand-in's store: Amazon in-app in place of Google in-app. */
public final class StandInStores {

    private StandInStores() {
    }

    public static void setAmazonStore(GameServerStandIn server, boolean amazon) {
        server.setAmazonStoreForTest(amazon);
    }
}
