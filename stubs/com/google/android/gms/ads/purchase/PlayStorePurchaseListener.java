package com.google.android.gms.ads.purchase;

/** Stand-in for Google Play services' listener of purchases made from an ad. */
public interface PlayStorePurchaseListener {
    boolean isValidPurchase(String sku);

    void onInAppPurchaseFinished(InAppPurchaseResult result);
}
