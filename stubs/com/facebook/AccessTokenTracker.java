/*
 * Stand-in for the Facebook SDK's AccessTokenTracker: tracking starts on construction and each
 * change of the current token is reported, on the main looper, until stopTracking.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK, whose constructor throws unless sdkInitialize has run, this stub's constructor
 * needs no initialisation and just adds itself to a static list.
 */
public abstract class AccessTokenTracker {

    private static final List<AccessTokenTracker> trackers = new ArrayList<AccessTokenTracker>();

    public AccessTokenTracker() {
        startTracking();
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        synchronized (trackers) {
            if (!trackers.contains(this)) {
                trackers.add(this);
            }
        }
    }

    public void stopTracking() {
        synchronized (trackers) {
            trackers.remove(this);
        }
    }

    public boolean isTracking() {
        synchronized (trackers) {
            return trackers.contains(this);
        }
    }

    static void notifyChanged(final AccessToken oldToken, final AccessToken newToken) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                List<AccessTokenTracker> copy;
                synchronized (trackers) {
                    copy = new ArrayList<AccessTokenTracker>(trackers);
                }
                for (AccessTokenTracker tracker : copy) {
                    if (tracker.isTracking()) {
                        tracker.onCurrentAccessTokenChanged(oldToken, newToken);
                    }
                }
            }
        });
    }
}
