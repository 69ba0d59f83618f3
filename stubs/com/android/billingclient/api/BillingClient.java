package com.android.billingclient.api;

import android.app.Activity;

/**
 * Stand-in for Google Play's billing library, which no registry here serves. It reaches no store:
 * every purchase answers USER_CANCELED, not purchased. Only a test's own call to
 * setPurchasedForTest makes it answer OK.
 */
public class BillingClient {
    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private static boolean sPurchased = false;

    public static void setPurchasedForTest(boolean purchased) {
        sPurchased = purchased;
    }

    /**
     * Ignores both arguments; shows no purchase dialog.
     */
    public int launchBillingFlow(Activity activity, String productId) {
        return sPurchased ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED;
    }
}
