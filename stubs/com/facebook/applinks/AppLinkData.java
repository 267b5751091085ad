/*
 * Stand-in for the Facebook SDK's AppLinkData: reads an App Links launch intent (extra bundle
 * "al_applink_data") and its "ref" value; any other intent gives null.
 */
package com.facebook.applinks;

import android.content.Intent;
import android.os.Bundle;

public class AppLinkData {

    private final Bundle applinkData;

    private AppLinkData(Bundle applinkData) {
        this.applinkData = applinkData;
    }

    public static AppLinkData createFromAlApplinkData(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle applinkData = intent.getBundleExtra("al_applink_data");
        if (applinkData == null) {
            return null;
        }
        return new AppLinkData(applinkData);
    }

    public String getRef() {
        return applinkData.getString("ref");
    }
}
