/*
 * Tracks app updates by comparing the installed version code with one saved in the default
 * SharedPreferences. The saved value defaults to 1 and acts as "unset", so the first launch
 * reports no update. A caller checks isUpdate and then calls updateLatestVersion so the same
 * update is not reported again.
 */
package jp.co.telrerel.notepad.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.preference.PreferenceManager;

/**
 * バージョン取得処理
 *
 */

public class VersionUtil {
    /** 最新バージョンコード保存用キー */
    public static final String PREF_KEY_LATEST_VER_CODE = "latest_ver_code";

	/**
	 * 最新バージョンコードを初期値に戻す
	 */

    public static void clearLatestVersion(Context context) {
        // Writes 1, the same value as the read default, so isUpdate stays false until
        // updateLatestVersion runs again. commit writes synchronously.
        getPreferences(context).edit().putInt(PREF_KEY_LATEST_VER_CODE, 1).commit();
    }

    /**

     * SharedPreferencesから最新バージョン取得

     * @param context

     * @return SharedPreferencesから取得した最新バージョン

     */

    public static int getLatestVersionCode(Context context) {

        return getPreferences(context).getInt(PREF_KEY_LATEST_VER_CODE, 1);

    }

    /**

     * アプリバージョン取得

     * @param context

     * @return バージョン

     */

    public static int getNowVersionCode(Context context) {
        return getVersionCode(context);
    }

    public static SharedPreferences getPreferences(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context);

    }

    /**

     * アプリバージョンを取得する

     * @param context

     * @return バージョン

     */

    public static int getVersionCode(Context context) {

        PackageManager pm = context.getPackageManager();

        // Returns 0 when the package lookup fails. With 0 as the current code, isUpdate is false,
        // because no saved code is below 0 except negatives.
        int iVer = 0;
        try {
            PackageInfo packageInfo;

            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);

            iVer = packageInfo.versionCode;

        } catch (NameNotFoundException e) {

            e.printStackTrace();
        }
        return iVer;
    }

    /**

     * アプリバージョンを取得する

     * @param context

     * @return バージョン

     */

    public static String getVersionName(Context context) {

        PackageManager pm = context.getPackageManager();

        String sVer = "";
        try {
            PackageInfo packageInfo;

            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);

            sVer = packageInfo.versionName;

        } catch (NameNotFoundException e) {

            e.printStackTrace();
        }

        return sVer;
    }

    /**

     * アプリが更新されているかどうか

     * @return アプリが更新されている場合true

     */

    public static boolean isUpdate(Context context){

        // Reads the preference twice. For example, saved 3 and installed 5 gives true; saved 1
        // gives false whatever is installed; saved 5 and installed 5 gives false.
        return getLatestVersionCode(context) != 1 && getLatestVersionCode(context) < getNowVersionCode(context);
    }

    /**

     * 現在のバージョンを最新バージョンとする

     */

    public static void updateLatestVersion(Context context){

        // Saves the installed code so that the next isUpdate call returns false until the app's
        // version code rises again.
        getPreferences(context).edit().putInt(PREF_KEY_LATEST_VER_CODE, getNowVersionCode(context)).commit();

    }
}
