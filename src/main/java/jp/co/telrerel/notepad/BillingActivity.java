/*
 * Screen with a buy button that asks BillingClient to purchase the ad_free product and, on an OK
 * answer, records the purchase in default shared preferences under paid_key; the back key returns
 * to the note list through Common.showList.
 */
package jp.co.telrerel.notepad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import jp.co.telrerel.notepad.util.Common;

/**
 * 広告なし版の購入
 *
 */
public class BillingActivity extends AppCompatActivity implements View.OnClickListener {

	private static final String PRODUCT_ID = "ad_free";

	Context me = this;
	Activity aMe = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing);

		findViewById(R.id.btnBuy).setOnClickListener(this);
	}

	public void onClick(View v) {
		// Any answer other than OK, such as USER_CANCELED, leaves preferences untouched and only
		// shows billing_ng.
		int rc = new BillingClient().launchBillingFlow(aMe, PRODUCT_ID);
		TextView tvResult = (TextView) findViewById(R.id.tvResult);
		if (rc == BillingClient.BillingResponseCode.OK) {
			// 購入済みを保存 (Common.getPurchase が読む)
			PreferenceManager.getDefaultSharedPreferences(me).edit()
					.putInt(getString(R.string.paid_key), 1).commit();
			tvResult.setText(R.string.billing_ok);
		} else {
			tvResult.setText(R.string.billing_ng);
		}
	}

	@Override
	public void onBackPressed() {
		Common.showList(aMe);
	}
}
