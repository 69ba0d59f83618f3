/*
 * Test helpers shared by the screen tests: they insert notes straight into NoteDB, start the list
 * as the launcher would, follow the intent the last screen fired, read list rows as text and press
 * back. next asserts the target class, so a test fails at the step where navigation goes somewhere
 * else.
 */
package jp.co.telrerel.notepad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import jp.co.telrerel.notepad.db.NoteDB;
import jp.co.telrerel.notepad.util.Constants;

/** テスト用: メモの登録、画面遷移、一覧の行 */
final class Screens {

    static void addNote(String title, String value, String created, String updated) {
        // Columns are written by name, matching the title, value, created and updated columns the
        // screens query.
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("value", value);
        values.put("created", created);
        values.put("updated", updated);
        NoteDB noteDB = new NoteDB(RuntimeEnvironment.getApplication(), Constants.iWritable);
        noteDB.insert(NoteDB.TABLE_NOTE, values);
        noteDB.dbClose();
    }

    /** 作成日順: January, February, March / 更新日順: February, March, January */
    static void addThreeNotes() {
        // Inserted out of date order, so a sorted result cannot come from insertion order alone.
        addNote("February", "b", "2024/02/10 09:00:00", "2024/04/01 08:00:00");
        addNote("January", "a", "2024/01/05 10:20:30", "2024/06/01 08:00:00");
        addNote("March", "c", "2024/03/01 23:59:59", "2024/05/01 08:00:00");
    }

    /** ランチャーからの起動 */
    static ListActivity startList() {
        return Robolectric.buildActivity(ListActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** 直前に開かれた画面を、そのIntentで起動する */
    static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call moves on to the next started
        // screen; it gives null when none was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 一覧の各行の表示: "タイトル | 日付" */
    static List<String> rows(Activity activity) {
        ListView listView = activity.findViewById(R.id.lvList);
        ListAdapter adapter = listView.getAdapter();
        List<String> rows = new ArrayList<>();
        // A list that has no adapter yet yields an empty result rather than failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " | "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    static void pressBack(Activity activity) {
        // Both down and up events are sent, since the back key is acted on when it is released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
