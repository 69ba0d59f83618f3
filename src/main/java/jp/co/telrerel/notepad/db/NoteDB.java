package jp.co.telrerel.notepad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;
import android.text.TextUtils;

import jp.co.telrerel.notepad.util.Constants;

/**
 * DBの操作（登録，取得等）を行う
 *
 */
public class NoteDB {

    /**
     *	テーブル名
     */
    public static final String TABLE_NOTE = "trn_note";

    /**
     * データベースの情報を指定する定数宣言
     */
    private static final String INDEX_NOTE = "note_index";

    /**
     * Together with DB_PATH_E this builds a path of the form /data/data/<package>/databases/Note,
     * the file openDataBase opens directly without going through DatabaseHelper.
     */
    private static String DB_PATH_S = "/data/data/";
    private static String DB_PATH_E = "/databases/";

    //データベース
    private SQLiteDatabase mDataBase;
    /**
     * Handle opened by the constructors and used by delete, insert, query and update; it is
     * separate from mDataBase, which only execSQL opens and closes.
     */
    private SQLiteDatabase noteDB;

 /*
  * データベースを作成します
  */

 public NoteDB(final Context context){
	 // Creating the helper makes no file by itself; the get…Database call below runs onCreate on
	 // first open.
	 DatabaseHelper helper = new DatabaseHelper(context);

  noteDB = helper.getWritableDatabase();
 }

 /*
  * データベースを作成します
  */

 public NoteDB(final Context context,final int iWritable){
	 DatabaseHelper helper = new DatabaseHelper(context);

	 // Any value other than Constants.iWritable, including iReadable, yields the readable handle;
	 // writes through it may then fail.
	 if (iWritable == Constants.iWritable) {
		 noteDB = helper.getWritableDatabase();
	 } else {
		 noteDB = helper.getReadableDatabase();
	 }
 }

 /**
  * openDataBaseで開いたデータベースをcloseする
  */
 public synchronized void close(){
    // Only closes the handle from openDataBase; noteDB stays open until dbClose is called.
    if (mDataBase != null) {
        mDataBase.close();
    }
 }

 /**
  * コンストラクタで開いたデータベースをcloseする
  */
 public void dbClose(){
	 // Once this runs, every other method that uses noteDB fails until a new NoteDB is built.
	 noteDB.close();
 }

 /**
  * idにより対象データ削除
  *
  * @param table　テーブル名
  * @param id　ID
  * @param where　WHERE句の条件式
  * @param whereArgs　条件式の?に対する変数値
  * @return 削除件数
  */
 public int delete(final String table, final long id,
     final String where, final String[] whereArgs) {
   // The id is concatenated into the SQL text, so whereArgs can only fill placeholders in where.
   // With id 5 and where "star = ?" the clause becomes "id = 5 AND (star = ?)".
   return noteDB.delete(table, DataColumns._ID + " = " + id +
       (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
 }

 /**
  * idにより対象データ削除
  *
  * @param table　テーブル名
  * @param id　ID
  * @param where　WHERE句の条件式
  * @param whereArgs　条件式の?に対する変数値
  * @return 削除件数
  */
 public int delete(final String table, final String id,
     final String where, final String[] whereArgs) {
   // The id text is inserted unquoted, so it must be a bare number; the String update overload
   // quotes it instead.
   return noteDB.delete(table, DataColumns._ID + " = " + id +
       (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
 }

 /**
  * 引数で指定したSQL文の実行
  * @param	context		：	コンテキスト
  * @param	sSQL		：	sql文
  */
 public void execSQL(Context context, String sSQL) {
	 try {
		 // Opens a second read-write connection by file path, independent of noteDB, and stores it
		 // in mDataBase so close() can release it.
		 mDataBase = this.openDataBase(context);
		 mDataBase.beginTransaction();
		 mDataBase.execSQL(sSQL);
		 mDataBase.setTransactionSuccessful();
	 } finally {
		 // If openDataBase throws, mDataBase may be null or an older handle, and this call then
		 // fails inside the finally block.
		 mDataBase.endTransaction();
		 this.close();
	 }
 }

 /**
  * データの登録
  *
  * @param table　テーブル名
  * @param initialValues　保持しているデータ
  * @return 登録した行のID
  */
 public long insert(final String table, final ContentValues initialValues) {
   // An empty nullColumnHack lets an empty ContentValues still produce a valid INSERT.
   final long rowId = noteDB.insert(table, "", initialValues);
   // insert returns -1 on failure; with AUTOINCREMENT a new row id starts at 1, so 0 is also
   // treated as a failure.
   if (rowId > 0) {
     return rowId;
   }
   throw new SQLException("Failed to insert row");
 }

	 /**
	  * データベースをオープンする。
	  *
	  * @param	context コンテキスト
	  * @return	SQLiteDatabase データベース
	  */
	 public SQLiteDatabase openDataBase(Context context) {
	     // Opening fails if the file does not exist yet, so a DatabaseHelper-based constructor
	     // must have created it first.
	     mDataBase = SQLiteDatabase.openDatabase(DB_PATH_S + context.getPackageName()
	             + DB_PATH_E + DatabaseHelper.DATABASE_NAME, null,
	             SQLiteDatabase.OPEN_READWRITE);
	     return mDataBase;
	 }

 /**
  * 対象データベースを検索
  *
  * @param table テーブル名
  * @param columns データベースより取得するカラム名配列
  * @param selection WHERE句
  * @param selectionArgs WHERE句の?に対する変数値
  * @param sortOrder ORDER BY句
  * @return データセット
  */
 public Cursor query(final String table, final String[] columns, final String selection,
     final String[] selectionArgs, final String sortOrder) {
   final SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
   // An empty or null sortOrder falls back to ascending "id"; a null order would otherwise leave
   // the row order unspecified.
   String orderBy = "id";

   sqlBuilder.setTables(table);
   if (sortOrder != null && !sortOrder.isEmpty()) {
     orderBy = sortOrder;
   }

   return sqlBuilder.query(noteDB, columns, selection,
       selectionArgs, null, null, orderBy);
 }

 /**
  * 対象データベースを検索
  *
  * @param table テーブル名
  * @param columns データベースより取得するカラム名配列
  * @param selection WHERE句
  * @param selectionArgs WHERE句の?に対する変数値
  * @param groupBy GROUP BY句
  * @param having HAVING句
  * @param sortOrder ORDER BY句
  * @param limit データ取得最大数
  * @return データセット
  */
 public Cursor query(final String table, final String[] columns, final String selection,
     final String[] selectionArgs, final String groupBy, final String having, final String sortOrder, final String limit) {
   final SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
   // Same default ordering as the five-argument query; limit is passed through as raw SQL text.
   String orderBy = "id";

   sqlBuilder.setTables(table);
   if (sortOrder != null && !sortOrder.isEmpty()) {
     orderBy = sortOrder;
   }

   return sqlBuilder.query(noteDB, columns, selection,
       selectionArgs, groupBy, having, orderBy, limit);
 }

 /**
  * idにより対象データ更新
  *
  * @param table　テーブル名
  * @param id　ID
  * @param contentvalues　更新データ
  * @param where　where句
  * @param whereArgs　条件式の?に対する変数値
  * @return 更新件数
  */
 public int update(final String table, final long id, final ContentValues contentvalues,
     final String where, final String[] whereArgs) {
   // Same id rule as delete: the numeric id is concatenated, and whereArgs fills only the
   // placeholders in where.
   return noteDB.update(table, contentvalues, DataColumns._ID + " = " + id +
       (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
 }

 /**
  * idにより対象データ更新
  *
  * @param table　テーブル名
  * @param id　ID
  * @param contentvalues　更新データ
  * @param where　where句
  * @param whereArgs　条件式の?に対する変数値
  * @return 更新件数
  */
 public int update(final String table, final String id, final ContentValues contentvalues,
     final String where, final String[] whereArgs) {
   // Here the id is wrapped in single quotes, so a quote inside id breaks the statement.
   return noteDB.update(table, contentvalues, DataColumns._ID + " = '" + id + "'" +
       (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
 }

/**
 * _ID is redefined as "id", hiding BaseColumns._ID, so queries use "id" rather than "_id".
 */
public interface DataColumns  extends BaseColumns{

	/** ID */
    public static final String _ID = "id";
    /** タイトル*/
    public static final String TITLE = "title";
	/** 値1 */
    public static final String VALUE = "value";

	/** お気に入り */
    public static final String STAR = "star";

	/** 新規登録日*/
    public static final String CREATED = "created";
	/** 修正日*/
    public static final String UPDATED = "updated";

}

/**
 * データベースヘルパー
 *
 */
static class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * データーベース名
     */
    private static final String DATABASE_NAME = "Note";

    /**
     * データーベースバージョン
     */
    private static final int DATABASE_VERSION = 1;

    String sNoteColumns = DataColumns._ID + ","
    	+ DataColumns.TITLE + ","
    	+ DataColumns.VALUE + ","
    	+ DataColumns.STAR + ","
    	+ DataColumns.CREATED + ","
    	+ DataColumns.UPDATED;

	/**
	 * The table name is prepended in onCreate, so this string starts with the opening parenthesis
	 * of the column list.
	 */
	private static final String CREATE_TABLE_NOTE = " (" + DataColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			DataColumns.TITLE + " text," +
			DataColumns.VALUE + " text," +
			DataColumns.STAR + " integer," +
	        DataColumns.CREATED + " text," +
			DataColumns.UPDATED + " text);";

	private static final String CREATE_INDEX_NOTE = " (" + DataColumns.STAR + ")";

	  /**
	    * コンストラクタ
	    *
	    * @param context アプリケーションコンテキスト
	    */
	DatabaseHelper(final Context context) {
    // Changing DATABASE_VERSION triggers onUpgrade, which only re-runs the IF NOT EXISTS create
    // and keeps existing rows.
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}


	 /**
	  * onCreate メソッド
	  *
	  * @param SQLiteDatabase db SQLiteDatabase
	  */
	@Override
	public void onCreate(final SQLiteDatabase db) {

		// テーブル作成
		db.execSQL("CREATE TABLE IF NOT EXISTS " + NoteDB.TABLE_NOTE + CREATE_TABLE_NOTE);

	}

	/**
	 * The existing table schema is left unchanged, so a new column needs an explicit ALTER here.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

		try {
			db.beginTransaction();

			onCreate(db);


			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * バックアップ
	 *
	 */
	public void onBackup(final SQLiteDatabase db){
	}

	/**
	 * リストア
	 *
	 */
	public void onRestore(final SQLiteDatabase db){

	}

	/**
	 * テーブルの削除
	 *
	 */
	public void onDrop(final SQLiteDatabase db){
		// Drops every note; nothing in this class calls it.
		db.execSQL("DROP TABLE IF EXISTS "+ NoteDB.TABLE_NOTE);
	}

}
}
