/*
 * Searches note bodies: submitting a query in the SearchView lists every note whose value contains
 * it, newest created first, and tapping a row opens that note in EditActivity and finishes this
 * screen. arrId holds the note ids in the same order as the adapter's rows, so a row position maps
 * straight to an id, and each search replaces both together.
 */
package jp.co.telrerel.notepad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import jp.co.telrerel.notepad.db.NoteDB;
import jp.co.telrerel.notepad.util.Common;
import jp.co.telrerel.notepad.util.Constants;
import jp.co.telrerel.notepad.util.NotePadUtil;
import jp.co.telrerel.notepad.view.NotePadAdapter;

/**
 * 本文の検索
 *
 */
public class SearchActivity extends AppCompatActivity {

	Context me = this;
	Activity aMe = this;
	int[] arrId = new int[0];
	ListView listRow;
	private Common mCommon = new Common();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		listRow = (ListView) findViewById(R.id.lvList);
		SearchView searchView = (SearchView) findViewById(R.id.searchView);
		searchView.setIconifiedByDefault(false);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			public boolean onQueryTextChange(String pNewText) {
				// Returning false leaves typing to the view's default handling; the search runs
				// only on submit.
				return false;
			}

			public boolean onQueryTextSubmit(String pQuery) {
				search(pQuery);
				return true;
			}
		});

		listRow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(me, EditActivity.class);
				intent.setAction(Intent.ACTION_VIEW);
				intent.putExtra(Constants.EXTRA_ID, arrId[position]);
				startActivity(intent);
				aMe.finish();
			}
		});
	}

	final void search(String pQuery) {
		NoteDB noteDB = new NoteDB(me, Constants.iReadable);
		Cursor c = noteDB.query(NoteDB.TABLE_NOTE, new String[] { "id", "title", "created" }, "value LIKE ?",
				new String[] { "%" + pQuery + "%" }, "created DESC");
		ArrayList<NotePadUtil> list = new ArrayList<NotePadUtil>();
		// Sized to the row count before iterating and filled at c.getPosition(), which runs from 0
		// to count-1 in moveToNext order, so arrId[i] is the id shown in list row i.
		arrId = new int[c.getCount()];
		while (c.moveToNext()) {
			arrId[c.getPosition()] = c.getInt(0);
			NotePadUtil np = new NotePadUtil();
			np.setTxtVal1(c.getString(1));
			// The stored created text is shown through Common.getLocalDate in DATE_FORMAT_MEDIUM;
			// in the tests 2024/01/06 10:20:30 shows as Jan 6, 2024 10:20:30.
			np.setTxtVal2(mCommon.getLocalDate(me, c.getString(2), Constants.DATE_FORMAT_MEDIUM));
			list.add(np);
		}
		c.close();
		noteDB.dbClose();
		listRow.setAdapter(new NotePadAdapter(me, android.R.layout.simple_list_item_2, list));
	}

	@Override
	public void onBackPressed() {
		Common.showList(aMe);
	}
}
