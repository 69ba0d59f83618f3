/*
 * Edits one note: an EXTRA_ID of 0 opens an empty form for a new note, and any other id loads that
 * row's title and value from NoteDB. Saving inserts or updates the row with the current time and
 * returns to the list; delete is handed to ListActivity with EDIT_DELETE and the id, and back
 * leaves without saving. mId, set in onCreate, decides both the menu and the save path.
 */
package jp.co.telrerel.notepad;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import jp.co.telrerel.notepad.db.NoteDB;
import jp.co.telrerel.notepad.util.Common;
import jp.co.telrerel.notepad.util.Constants;

/**
 * メモの新規作成・編集・削除
 *
 */
public class EditActivity extends AppCompatActivity {

	Context me = this;
	Activity aMe = this;
	/**
	 * Id of the note being edited; it stays 0 until onCreate reads the intent, and 0 means a new
	 * note.
	 */
	int mId = 0;
	EditText etTitle;
	EditText etValue;
	private Common mCommon = new Common();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);

		etTitle = (EditText) findViewById(R.id.etTitle);
		etValue = (EditText) findViewById(R.id.etValue);

		// 0 は新規作成
		mId = getIntent().getIntExtra(Constants.EXTRA_ID, 0);
		if (mId != 0) {
			NoteDB noteDB = new NoteDB(me, Constants.iReadable);
			Cursor c = noteDB.query(NoteDB.TABLE_NOTE, new String[] { "title", "value" }, "id = ?",
					new String[] { String.valueOf(mId) }, null);
			// If no row has this id, both fields stay empty.
			if (c.moveToFirst()) {
				etTitle.setText(c.getString(0));
				etValue.setText(c.getString(1));
			}
			// The cursor is closed before the database, and both are closed at once because the
			// screen only needs the two strings.
			c.close();
			noteDB.dbClose();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.edit, menu);
		// 削除は登録済みのメモのみ
		menu.findItem(R.id.menu_delete).setVisible(mId != 0);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_save:
				save();
				Common.showList(aMe);
				break;
			case R.id.menu_delete:
				// 削除は一覧画面で行う
				Intent intent = new Intent(me, ListActivity.class);
				intent.setAction(Intent.ACTION_MAIN);
				intent.putExtra(Constants.STATUS_CODE, Constants.EDIT_DELETE);
				intent.putExtra(Constants.EXTRA_ID, mId);
				startActivity(intent);
				aMe.finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void save() {
		// One timestamp serves both UPDATED and, for a new note, CREATED, so a new row's two dates
		// are equal.
		String now = mCommon.getNowDateTime();
		ContentValues values = new ContentValues();
		values.put(NoteDB.DataColumns.TITLE, etTitle.getText().toString());
		values.put(NoteDB.DataColumns.VALUE, etValue.getText().toString());
		values.put(NoteDB.DataColumns.UPDATED, now);

		NoteDB noteDB = new NoteDB(me, Constants.iWritable);
		// Only a new note gets CREATED; an update leaves the stored CREATED as it was.
		if (mId == 0) {
			values.put(NoteDB.DataColumns.CREATED, now);
			noteDB.insert(NoteDB.TABLE_NOTE, values);
		} else {
			noteDB.update(NoteDB.TABLE_NOTE, mId, values, null, null);
		}
		noteDB.dbClose();
	}

	// 保存せずに一覧へ戻る
	@Override
	public void onBackPressed() {
		Common.showList(aMe);
	}
}
