/*
 * Waits in the background for a delay chosen by the kind code, then shows a banner ad. After the
 * wait, the UI thread adds the given AdView to the given layout and makes both visible.
 */
package jp.co.telrerel.notepad.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

/**
 * 広告表示コントロール
 *
 */
public class AsyncAdMobTask extends AsyncTask<String, Boolean, Boolean> {
	//Context
	public Context mContext;

	//Activity
	public Activity mActivity;

	// ロードタイプ
	public int mKind;

	// Layout
	public LinearLayout mLayout;

	// AdView
	public AdView mAdView;

	/**
	 * Kind codes for the wait: -1 sleeps 2000 ms and 0 sleeps 4000 ms. Any other kind skips the
	 * wait and returns false, so the ad is never shown.
	 */
	private final static int LENGTH_SHORT = -1;
	private final static int LENGTH_LONG = 0;

	/**
	 * コンストラクター
	 */
	public AsyncAdMobTask(Context context, Activity activity, int kind, LinearLayout layout, AdView adView) {
		this.mContext = context;
		this.mActivity = activity;
		this.mKind = kind;
		this.mLayout = layout;
		this.mAdView = adView;
	}

	@Override
	protected void onPreExecute() {}

    @Override
	protected Boolean doInBackground(String... params) {
		// ロードタイプ
		boolean bReturn = false;

		switch (mKind) {
			case LENGTH_SHORT :
				try{
					Thread.sleep(2000);
				}catch(InterruptedException e){
				}
				bReturn = true;
				break;
			case LENGTH_LONG :
				try{
					Thread.sleep(4000);
				}catch(InterruptedException e){
					e.printStackTrace();
				}
				bReturn = true;
				break;
		}
		return bReturn;
    }

    @Override
	protected void onPostExecute(Boolean bLoad) {
		// The result is true only after one of the two known kinds; false leaves the layout and
		// the ad untouched.
		if (bLoad) {
			mLayout.addView(this.mAdView);
			mLayout.setVisibility(View.VISIBLE);
			mAdView.setVisibility(View.VISIBLE);
		}
    }
}
