/*
 * Checks that the buy button saves paid_key only when BillingClient answers OK: first unpaid, with
 * no key stored and billing_ng shown, then after setPurchasedForTest(true), with paid_key set to 1
 * and billing_ok shown.
 */
package jp.co.telrerel.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    /**
     * BillingClient keeps its answer in a static flag, so it is reset after each test to keep one
     * test's purchase from carrying into the next.
     */
    @After
    public void unpaidAgain() {
        BillingClient.setPurchasedForTest(false);
    }

    @Test
    public void buyStoresPaidOnlyWhenBillingSaysPurchased() {
        // Reaches the screen the way a user does, from the list's buy menu item, and then starts
        // the intent that item fired.
        shadowOf(Screens.startList()).clickMenuItem(R.id.menu_setting_buy);
        BillingActivity billing = Screens.next(BillingActivity.class);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(billing);
        String paidKey = billing.getString(R.string.paid_key);
        TextView result = (TextView) billing.findViewById(R.id.tvResult);

        billing.findViewById(R.id.btnBuy).performClick();
        assertFalse(pref.contains(paidKey));
        assertEquals(billing.getString(R.string.billing_ng), result.getText().toString());

        BillingClient.setPurchasedForTest(true);
        billing.findViewById(R.id.btnBuy).performClick();
        assertEquals(1, pref.getInt(paidKey, 0));
        assertEquals(billing.getString(R.string.billing_ok), result.getText().toString());
    }
}
