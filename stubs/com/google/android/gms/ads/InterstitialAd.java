package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.purchase.PlayStorePurchaseListener;

/** Stand-in for Google Play services' InterstitialAd: no ad is ever loaded, so none is shown. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setPlayStorePurchaseParams(PlayStorePurchaseListener listener, String publicKey) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false here, never loaded.
        return false;
    }

    public void show() {
    }
}
