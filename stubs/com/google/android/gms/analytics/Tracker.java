package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/** Stand-in for Google Analytics' Tracker: nothing is sent anywhere; each hit is written to the log. */
public class Tracker {
    private String mScreenName;

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    /**
     * Logs instead of sending.
     */
    public void send(Map<String, String> hit) {
        Log.i("Tracker", mScreenName + " " + hit);
    }
}
