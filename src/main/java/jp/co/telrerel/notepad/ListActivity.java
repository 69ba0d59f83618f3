/*
 * Shows the notes stored in the trn_note table, sorted by the user's preferences and optionally
 * filtered by search text, and opens EditActivity when a row or the floating button is tapped.
 * onCreate reads the purchase state, sets up banner and possibly interstitial ads when nothing is
 * purchased, carries out a delete request passed in the launch intent, and then fills the list
 * through getData and setList. getData appends one row to list for each record and stores that
 * record's id in arrId at the same index, so list has to be replaced with a fresh ArrayList before
 * each call. A launch counter in shared preferences decides whether an interstitial is loaded in
 * onCreate and shown when the back key closes the screen.
 */
package jp.co.telrerel.notepad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.purchase.InAppPurchaseResult;
import com.google.android.gms.ads.purchase.PlayStorePurchaseListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import jp.co.telrerel.notepad.db.NoteDB;
import jp.co.telrerel.notepad.task.AsyncAdMobTask;
import jp.co.telrerel.notepad.util.Common;
import jp.co.telrerel.notepad.util.Constants;
import jp.co.telrerel.notepad.util.NotePadUtil;
import jp.co.telrerel.notepad.util.VersionUtil;
import jp.co.telrerel.notepad.view.NotePadAdapter;

public class ListActivity extends AppCompatActivity implements ActionBar.OnNavigationListener, View.OnClickListener {

	ListView listRow;
    ArrayList list;
	Context me = this;
	Activity aMe = this;
	/**
	 * Holds the note id for each list position, filled by getData in cursor order so that
	 * arrId[position] matches the row the adapter shows at that position.
	 */
	int[] arrId = null;
	/**
	 * Set by both query listener methods; this class only writes it and never reads it back.
	 */
	String mQuery = "";
    private NotePadAdapter adapter = null;
    private SpinnerAdapter mSpinnerAdapter = null;
    /**
     * Read once in onCreate from Common.getPurchase; when true, no ad views or interstitial are
     * created and the buy menu item is hidden.
     */
    private boolean bPurchase = false;

    AdView adView;

    // 起動回数 RateThisAppと同じにする
    private static final String PREF_NAME = "RateThisApp"; // Preference file name
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_LAUNCH_AD_TIMES = "ad_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";
    public static final int LAUNCH_TIMES = 21;
    public static final int LAUNCH_AD_TIMES = 9;
    private static int mLaunchTimes = 0;
    private static boolean mOptOut = false;
    /**
     * Static copy of the stored ad launch count, refreshed in onCreate after any increment and
     * compared against LAUNCH_AD_TIMES by bShowAd.
     */
    private static int mLaunchAdTimes = 0;
    /**
     * Loaded from the STARTING_FLG preference with a default of false; the back key handler writes
     * false, and the ad counter is only incremented while this is false.
     */
    private static Boolean PREF_STARTING_FLG = true;
    private static final String STARTING_FLG = "starting_flg";
    private static Common mCommon;

    //Interstitial Ad
    private InterstitialAd mInterstitial;

    /**
     * The context argument is not used; the result depends only on the static count, e.g. a count
     * of 9 or more against LAUNCH_AD_TIMES of 9 returns true.
     */
    private static boolean bShowAd(Context context) {
        return (mLaunchAdTimes >= LAUNCH_AD_TIMES);
    }
    private void initInterstitialAd(){
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getString(R.string.interstitial_ad_id));
        // Registers the purchase listener below, so a purchase started from the interstitial
        // reports back to this activity.
        mInterstitial.setPlayStorePurchaseParams(mPlayStorePurchasedListener, null);
    }
    private void requestNewInterstitial(){
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("78CEF9BDB84DFAF1443330F8DF64E41D")
                .addTestDevice("3B9AD4AA0F2A3F7012E3AFCB021143BF")
                .build();
        // Loading is asynchronous, so showInterstitial may find nothing loaded yet and then shows
        // nothing.
        mInterstitial.loadAd(adRequest);
    }
    private void showInterstitial(){
        // Guards against calling show before the ad has finished loading.
        if(this.mInterstitial.isLoaded()){
            this.mInterstitial.show();
        }
    }

    /* プレイストア購入イベント */
    private PlayStorePurchaseListener mPlayStorePurchasedListener = new PlayStorePurchaseListener() {
        // Accepts every purchase that is offered, without checking the string passed in.
        @Override
        public boolean isValidPurchase(String _s) {
            return true;
        }

        @Override
        public void onInAppPurchaseFinished(InAppPurchaseResult result) {
            //購買したアイテムはすぐに消化する
            int rc = result.getResultCode();

            // Only RESULT_OK is handled; any other result code leaves the ad views as they are.
            switch (rc) {
                case Activity.RESULT_OK:
                    // The purchase is finished and the banner removed only when the result reports
                    // itself verified.
                    if (result.isVerified()) {
                        //返却されてきた値を検証して正常だったら
                        result.finishPurchase();

                        //Viewを一旦消す
                        LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutAdView);
                        // Hides the banner first and then detaches it from its container, so it
                        // takes no space until the screen is rebuilt.
                        adView.setVisibility(View.GONE);
                        layout.removeView(adView);
                    }
                    break;
            }

        }
    };

	/**
	 * クエリーリスナーを作成
	 */
	private final SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener()
	{
		// Only records the text as it changes; the list is reloaded when the query is submitted,
		// not on each keystroke.
		public boolean onQueryTextChange(String pNewText)
		{
            mQuery = pNewText;
			return true;
		}

		// Rebuilds the list filtered by the query: list is replaced first because getData appends
		// to it, and setList then attaches a new adapter.
		public boolean onQueryTextSubmit(String pQuery)
		{
            mQuery = pQuery;
            list = new ArrayList();
            getData(pQuery);
            setList(listRow);
            // Collapses the search view and clears its focus, then puts the query text back
            // without submitting it again, so the list filter stays visible.
            searchView.setIconified(false);
            searchView.onActionViewCollapsed();
            //強制的にビューをアイコン化
            searchView.clearFocus();
            //フォーカスをビューから削除
            searchView.setQuery(pQuery, false);

			return true;
		}
	};

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on ACTION_DOWN, so one press of back runs this block once instead of also
        // running it on key release.
        if (event.getAction () == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode ()) {
                case KeyEvent.KEYCODE_BACK:
                    //購入していない場合
                    if (!bPurchase) {

                        // When the count has reached the threshold, the stored count is removed
                        // first, so the next launch counts up from the default of 0 again (0
                        // becomes 1); the interstitial is then shown if it has loaded.
                        if(bShowAd(ListActivity.this)){
                            // Clears the ad launch count in RateThisApp's SharedPreferences
                            SharedPreferences prefs = me.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.remove(KEY_LAUNCH_AD_TIMES);
                            editor.commit();

                            //条件を満たしたので、ここでインタースティシャル広告を表示する
                            showInterstitial();
                        }
                    }

                    //初回起動フラグのチェックを削除
                    SharedPreferences sp = me.getSharedPreferences(STARTING_FLG, MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean(STARTING_FLG,false);
                    edit.commit();

                    // Back always finishes this activity after the ad check and the flag write.
                    aMe.finish();
                    break;
            }
        }
        //LG端末用Back key対応
        if("LGE".equalsIgnoreCase(Build.BRAND)){
            // For this device brand, every key event is reported as consumed and the superclass is
            // not called.
            return true;
        }else{
            return super.dispatchKeyEvent(event);
        }
    }

    private FloatingActionButton floatingActionButton;
    SearchView searchView;

    public void onClick(View v) {
        if (v == floatingActionButton) {
            Intent intent = new Intent(me,EditActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            // Passes id 0 rather than a row id from arrId, and this activity finishes once the
            // editor is started.
            intent.putExtra(Constants.EXTRA_ID, 0);
            startActivity(intent);
            aMe.finish();
        }
    }

    // Welcome! リリースバージョンアップ通知画面
    private void checkUpdate() {

        // When VersionUtil.isUpdate reports true, the update info screen is opened in a new task
        // with isCheckVer set.
        if (VersionUtil.isUpdate(this)) {
            Intent wh = new Intent(ListActivity.this, UpdateInfoActivity.class);
            wh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            wh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            wh.putExtra("isCheckVer", true);
            startActivity(wh);
        }
        // Called whether or not the update screen was shown.
        VersionUtil.updateLatestVersion(this);
    }


    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

        mCommon = new Common();

        // This readable NoteDB is kept in mNoteDB and used for every getData query; deletes open a
        // separate writable instance.
        mNoteDB = new NoteDB(this, Constants.iReadable);

        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(this);

        //購入済みか否か
        bPurchase = mCommon.getPurchase(me);

        //初回起動か否かのチェック
        SharedPreferences pref = me.getSharedPreferences(STARTING_FLG,MODE_PRIVATE);
        // Defaults to false when the preference has never been written, which lets the ad counter
        // increment on that launch.
        PREF_STARTING_FLG = pref.getBoolean(STARTING_FLG, false);

        if (!bPurchase) {
            adView = new AdView(this);

            //Banner
            //タブレット端末の場合バナー広告のサイズを変更
            if(Common.isTablet(me)){
                adView.setAdSize(AdSize.FULL_BANNER);
            }else{
                adView.setAdSize(AdSize.BANNER);
            }
            adView.setAdUnitId(getString(R.string.banner_ad_id));

            // The banner is added to the LinearLayoutAdView container, which the purchase listener
            // and the delete path later remove it from.
            LinearLayout layout = (LinearLayout)findViewById(R.id.LinearLayoutAdView);
            layout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("64FAECCA9013B22AF5ACBDD02241CCD1")
                    .addTestDevice("F1CF28767E93919E188884FF1A5F565B")
                    .addTestDevice("78CEF9BDB84DFAF1443330F8DF64E41D")
                    .addTestDevice("3B9AD4AA0F2A3F7012E3AFCB021143BF")
                    .build();

            adView.loadAd(adRequest);

            //Interstitial
            //起動回数をインクリメント
            SharedPreferences prefs = me.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
            // Increments the stored ad launch count, e.g. a stored 8 becomes 9, after which
            // mLaunchAdTimes is 9 and bShowAd returns true.
            if(!PREF_STARTING_FLG){
                SharedPreferences.Editor edit = prefs.edit();
                int launch_times = prefs.getInt(KEY_LAUNCH_AD_TIMES, 0);
                edit.putInt(KEY_LAUNCH_AD_TIMES, ++launch_times);
                edit.commit();
            }
            // Reread after the possible increment, so the static field matches what is stored.
            mLaunchAdTimes = prefs.getInt(KEY_LAUNCH_AD_TIMES, 0);
            //条件満たしていたら
            if(bShowAd(ListActivity.this)){
                initInterstitialAd();
                requestNewInterstitial();
            }

            //バージョンチェック
            try {
                // Loads the AsyncTask class up front; any failure is ignored.
                Class.forName("android.os.AsyncTask");
            } catch (Throwable ignore) {
            }
        }
        listRow = (ListView) findViewById(R.id.lvList);

		Intent intent = getIntent();
		String destination = intent.getAction();
		Bundle extras = null;
        boolean bCheck = false;
		// A delete request arrives as ACTION_MAIN with STATUS_CODE set to EDIT_DELETE and EXTRA_ID
		// naming the note.
		if (intent != null && Intent.ACTION_MAIN.equals(destination)) {
			extras = intent.getExtras();
			if (extras != null) {
				int iStatus = extras.getInt(Constants.STATUS_CODE);
				int iId = extras.getInt(Constants.EXTRA_ID);
                // Only EDIT_DELETE is acted on; any other status falls through to the normal list
                // load below.
                if(iStatus == Constants.EDIT_DELETE){
                    //Viewを一旦消す
                    if (!bPurchase) {
                        LinearLayout layout = (LinearLayout)findViewById(R.id.LinearLayoutAdView);
                        adView.setVisibility(View.GONE);
                        layout.removeView(adView);
                    }

                    // Deletes through a separate writable NoteDB rather than the readable mNoteDB
                    // used for queries.
                    NoteDB noteDB = new NoteDB(me, Constants.iWritable);
                    long delCount = noteDB.delete("trn_note", iId, null, null);
                    // Success means exactly one row was deleted; 0 rows, or any other count,
                    // leaves bCheck false so the plain reload below runs and no snackbar is shown.
                    bCheck = (delCount == 1);

                    if(bCheck){
                        list = new ArrayList();
                        getData(null);
                        setList(listRow);
                        Snackbar.make(findViewById(R.id.coordinatorlayout),getString(R.string.delete_msg), Snackbar.LENGTH_LONG).show();
                    }
                    if (!bPurchase) {
                        //未購入状態であれば広告を表示する
                        LinearLayout layout = (LinearLayout)findViewById(R.id.LinearLayoutAdView);
                        int kind = 0;
                        // Hands the ad container and the banner that was just removed to
                        // AsyncAdMobTask with kind 0.
                        AsyncAdMobTask task = new AsyncAdMobTask(me, aMe, kind, layout, adView);
                        task.execute("");
                    }
                }
			}

		}

        //削除後に再表示していなければ一覧を表示する
        if(!bCheck){
            // Runs on a normal launch and after a delete that did not remove exactly one row,
            // loading every note with no filter.
            list = new ArrayList();
            getData(null);
            setList(listRow);
        }

		listRow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			Intent intent = new Intent(me,EditActivity.class);
    	        intent.setAction(Intent.ACTION_VIEW);
    			// Maps the tapped position to its note id through arrId, which getData filled in
    			// the same order as list.
    			intent.putExtra(Constants.EXTRA_ID, arrId[position]);
    			startActivity(intent);
    			aMe.finish();
			}
		});

		listRow.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning false leaves the long press unhandled.
				return false;
			}
		});

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Hides the buy item once the purchase is recorded; otherwise the menu is left unchanged.
		if(bPurchase){
			MenuItem item1 = menu.findItem(R.id.menu_setting_buy);
			item1.setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

        // Each known item starts its activity and finishes this one; the call to the superclass
        // still runs afterwards.
        switch (item.getItemId()){
            case R.id.menu_setting_buy:
                Intent intent = new Intent(me, BillingActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                aMe.finish();
                break;
            case R.id.menu_setting_search:
                Intent intent1 = new Intent(me, SearchActivity.class);
                intent1.setAction(Intent.ACTION_VIEW);
                startActivity(intent1);
                aMe.finish();
                break;
            case R.id.menu_setting_settings:
                Intent intent2 = new Intent(me, SettingsActivity.class);
                intent2.setAction(Intent.ACTION_VIEW);
                startActivity(intent2);
                aMe.finish();
                break;
        }

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        //Inflateを行いActionBarに表示するMenuを設定する
        getMenuInflater().inflate(R.menu.main, menu);
        // The search view is only assigned here, so the query listener's uses of searchView rely
        // on the menu having been created.
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
        searchView.setOnQueryTextListener(mOnQueryTextListener);

		if(Build.VERSION.SDK_INT < 11){

		}

		return true;
	}

    private NoteDB mNoteDB;
    /**
     * A null or empty argument queries every row; otherwise rows whose value column contains the
     * text are selected, e.g. abc gives value LIKE ? with the argument %abc%. The sort preference
     * picks the created or updated column for both the date shown and the order, and the order
     * preference adds DESC when it equals Constants.ORDER and ASC otherwise.
     */
    final void getData(String pStrWhere) {
        // SELECT.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // 表示順
        String sortOrder = pref.getString(this.getString(R.string.pref_sort), Constants.SORT);
        // 昇順降順
        String strOrder = pref.getString(this.getString(R.string.pref_order), Constants.ORDER);

        String[] columns;
        String orderBy = "";
        if(sortOrder.equals(Constants.SORT)){
            columns = new String[] { "id","title","created"};
            orderBy = "created";
        }else{
            columns = new String[] { "id","title","updated"};
            orderBy = "updated";
        }
        // 昇順降順
        if(strOrder.equals(Constants.ORDER)){
            orderBy += " DESC";
        }
        else{
            orderBy += " ASC";
        }
        String where = null;
        String[] selectionArgs = null;
        if (!mCommon.isNullOrEmpty(pStrWhere)) {
            String value = "";
            if (!mCommon.isNullOrEmpty(pStrWhere)) {
                value += "value LIKE ?";
                selectionArgs = new String[] { "%" + pStrWhere + "%" };
            }

            where = value;
        }

        String groupBy = null;
        String having = null;

        Cursor c = mNoteDB.query("trn_note", columns, where, selectionArgs,
                groupBy, having, orderBy, null);
        // When the cursor has no rows, neither arrId nor list is changed.
        if (c.moveToFirst()) {
            int count = c.getCount();
            // arrId is sized to the cursor count, so positions 0 to count-1 line up with the rows
            // appended to list.
            arrId = new int[count];
            int i = 0;
            do {
                arrId[i] = c.getInt(c.getColumnIndex("id"));
                //title
                String strTitle = c.getString(c.getColumnIndex("title"));
                String strDate = "";
                if (sortOrder.equals(Constants.SORT)) {
                    String str = c.getString(c.getColumnIndex("created"));
                    // The date shown is the column the list is sorted by, formatted by
                    // Common.getLocalDate in the medium format.
                    strDate = mCommon.getLocalDate(me, str, Constants.DATE_FORMAT_MEDIUM);

                } else {
                    String str = c.getString(c.getColumnIndex("updated"));
                    strDate = mCommon.getLocalDate(me, str, Constants.DATE_FORMAT_MEDIUM);
                }

                NotePadUtil np = new NotePadUtil();
                np.setTxtVal1(strTitle);
                np.setTxtVal2(strDate);
                this.list.add(np);

                i++;
            }
            while (c.moveToNext());
        }

        // Closes the cursor whether or not it had rows.
        c.close();
    }

	/**
	 * Creates a new adapter on each call, so the view shows the current contents of list.
	 */
	public void setList(ListView list) {
        adapter = new NotePadAdapter(this.aMe,
                android.R.layout.simple_list_item_2, this.list);
        list.setAdapter(adapter);
	}

    @Override
    protected void onDestroy() {
        // adView exists only when nothing was purchased at create time, so both conditions are
        // checked before destroy.
        if (!bPurchase && adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onRestart() {
        super.onRestart();

    }

	@Override
	public void onPause() {
		// adView stays null when the user had purchased, so pause and resume are skipped then.
		if (adView != null) {
			adView.pause();
		}

        super.onPause();
    }

	@Override
	public void onResume() {
		super.onResume();

		// The update check runs on every resume, not only on the first start.
		if (adView != null) {
			adView.resume();
		}

        //リリースバージョンアップ通知画面の処理を追加
        checkUpdate();
	}
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		return false;
	}

    /**
     * Sends a screen view for ListActivity on every start, with advertising id collection enabled
     * on the app tracker.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Get tracker.
        Tracker t = ((AnalyticsApp) getApplication()).getTracker(AnalyticsApp.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName("ListActivity");
        t.enableAdvertisingIdCollection(true);
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
    }
}
