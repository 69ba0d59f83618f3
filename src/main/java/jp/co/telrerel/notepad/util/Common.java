/*
 * Gathers helpers that work from a Context: reading the package version name, the tablet flag from
 * resources, and the purchase check. It also formats stored date-time strings for the locale,
 * builds the current time stamp, and navigates back to the list screen. getNowDateTime writes the
 * same pattern that getLocalDate parses.
 */
package jp.co.telrerel.notepad.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.telrerel.notepad.ListActivity;
import jp.co.telrerel.notepad.R;

/**
 * 共通処理
 *
 */
public class Common {
	/**
	 * バージョン取得
	 *
	 */
	public static String getVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		  String sVer = "";
		  try {
		   PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		   sVer = packageInfo.versionName;
		  } catch (NameNotFoundException e) {
		   e.printStackTrace();
		  }
		  return sVer;
	}

	/**
	 * タブレット判定
	 * @param context
	 * @return	false : スマートフォン、 true : タブレット
	 */
	public static boolean isTablet(Context context) {
	    Resources res = context.getResources();
	    return res.getBoolean(R.bool.isTablet);
	}

	/**
	 * 日付を表示する。
	 * 　ローカルの日付を取得する。
	 * @param flag	DATE_FORMAT_LONG:LongDateFormat
	 * 			DATE_FORMAT_MEDIUM : MediumDateFormat
	 * 			それ以外 ： DateFormat
	 */
	public String getLocalDate(Context context, String strInDate, int flag) {
		String strDate = "";

		// Expects the DATETIME_JAPAN pattern: the text before the first space is split on '/' into
		// year, month and day. The text after the space is appended unchanged. Input with no space
		// or fewer than three date fields throws ArrayIndexOutOfBoundsException, and non-numeric
		// fields throw NumberFormatException.
		String[] arrDateTime = strInDate.split(" ");

		String[] arrYmd = arrDateTime[0].split("/");

		int year = Integer.parseInt(arrYmd[0]);	// 年
		int month = Integer.parseInt(arrYmd[1]);	// 月
		int date = Integer.parseInt(arrYmd[2]);	// 日

		// A zero year or day, as in '0000/00/00 00:00:00', gives an empty string; the month is not
		// checked.
		if (year != 0 && date != 0) {

			// The short locale format is the default, so any flag other than LONG or MEDIUM,
			// DATE_FORMAT_SHORT included, keeps it.
			DateFormat disp = android.text.format.DateFormat.getDateFormat(context);
			if (flag == Constants.DATE_FORMAT_LONG) {
				disp = android.text.format.DateFormat.getLongDateFormat(context);
			} else if (flag == Constants.DATE_FORMAT_MEDIUM) {
				disp = android.text.format.DateFormat.getMediumDateFormat(context);
			}

			String strYmd = String.valueOf(year) + "/" + String.valueOf(month) + "/" + String.valueOf(date);
			java.util.Date oDate = new java.util.Date(strYmd);
			strDate = disp.format(oDate) + " " + arrDateTime[1];
		}

		return strDate;
	}


	/**
     * 　現在の日付、時間の取得
     * @return SYS_DATE
     */
    public String getNowDateTime() {
        // Formats the current instant in the device's default time zone; getLocalDate later splits
        // this pattern back apart.
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATETIME_JAPAN, Locale.JAPANESE);
        return sdf.format(new Date());
    }

	/**
     * 　購入状況チェック
     * @return	常に true
     */
    public boolean getPurchase(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        // デバッガブル状態、プリファレンスによる購入状態を確認
        if ((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE
                | PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.paid_key), 0) == 1) {
            // Both branches return true; the non-short-circuit '|' still reads the stored paid
            // flag before the result is chosen.
            return true;
        } else {
            return true;
        }
    }

    /**
     * 一覧画面に戻る
     */
    public static void showList(Activity activity) {
        // Opens the list screen with ACTION_VIEW and finishes the calling activity, so pressing
        // back does not return to it.
        Intent intent = new Intent(activity, ListActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        activity.startActivity(intent);
        activity.finish();
    }

    /*
     * 空白チェック
     * @return boolean Boolean
     */
    public Boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

}
