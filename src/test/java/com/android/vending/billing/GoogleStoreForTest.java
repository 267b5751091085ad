package com.android.vending.billing;

/** Lets tests outside this package mark the Google billing stand-in paid or unpaid. */
public final class GoogleStoreForTest {

    private GoogleStoreForTest() {
    }

    public static void setPaid(boolean paid) {
        InAppBillingStandIn.setPaidForTest(paid);
    }
}
