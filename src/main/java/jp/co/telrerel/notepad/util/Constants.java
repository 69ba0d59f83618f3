/*
 * Keeps shared keys, formats and flag codes as public static fields; none are final, so any code
 * can reassign them.
 */
package jp.co.telrerel.notepad.util;

public class Constants {
	// 共通
	public static String sNotepad = "jp.co.telrerel.notepad";

	// Focusキー
	public static String FOCUS = "FOCUS";

	// ExtraID用キー
	public static String EXTRA_ID = "extra_id";

	// 日付
	public static String DATETIME_JAPAN = "yyyy/MM/dd HH:mm:ss";

	public static String TEXT_PLAIN = "text/plain";

	// DateFormat
	public static int DATE_FORMAT_LONG = 1;
    /**
     * Compared against the flag in Common.getLocalDate; SHORT has no branch there and falls back
     * to the default format.
     */
    public static int DATE_FORMAT_MEDIUM = 2;
    public static int DATE_FORMAT_SHORT = 3;

	// Sort
	public static String SORT = "0";
	public static String ORDER = "0";

	/**
	 * Mode codes for the NoteDB constructor: only iWritable opens a writable database, and any
	 * other value opens a readable one.
	 */
	public static int iReadable = 1;
	public static int iWritable = 2;

	public static String sAppUrlPc = "https://play.google.com/store/apps/details?id=";

	public static String sAppUrl = "https://market.android.com/details?id=";
	public static String sTag = "#examplesoftInc";

	public static String TXT_VALUE = "TXT_VALUE";
	public static String INT_EXTRAID = "INT_EXTRAID";

	public static String FLG_EXIST = "FLG_EXIST";

	public static String STATUS_CODE = "StatusCode";

	public static int EDIT_DELETE = 1;


}
