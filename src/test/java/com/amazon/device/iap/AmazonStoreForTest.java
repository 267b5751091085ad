package com.amazon.device.iap;

/** Lets tests outside this package mark the Amazon purchasing stand-in paid or unpaid. */
public final class AmazonStoreForTest {

    private AmazonStoreForTest() {
    }

    public static void setPaid(boolean paid) {
        PurchasingService.setPaidForTest(paid);
    }
}
