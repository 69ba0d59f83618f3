package com.google.android.gms.ads.purchase;

/** Stand-in for Google Play services' in-app purchase result, as the purchase listener reads it. */
public interface InAppPurchaseResult {
    int getResultCode();

    boolean isVerified();

    void finishPurchase();
}
