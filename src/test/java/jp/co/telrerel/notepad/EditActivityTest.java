/*
 * Drives EditActivity through the list: creating a note from the floating button, opening a stored
 * note by tapping its row, deleting it through the menu and leaving with back. Each step starts
 * the next screen from the intent the previous one fired, and results are read back as list rows
 * of title and date.
 */
package jp.co.telrerel.notepad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jp.co.telrerel.notepad.Screens.addNote;
import static jp.co.telrerel.notepad.Screens.next;
import static jp.co.telrerel.notepad.Screens.rows;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * Fills both fields as a user would before a menu item is clicked.
     */
    private static void type(EditActivity edit, String title, String value) {
        ((EditText) edit.findViewById(R.id.etTitle)).setText(title);
        ((EditText) edit.findViewById(R.id.etValue)).setText(value);
    }

    /** 一覧の行をタップして登録済みのメモを開く */
    private static EditActivity openStoredNote() {
        // Created and updated are equal, so the row's date reads the same whichever of the two the
        // list shows.
        addNote("Old title", "old text", "2024/01/05 10:20:30", "2024/01/05 10:20:30");
        ListActivity list = Screens.startList();
        shadowOf((ListView) list.findViewById(R.id.lvList)).performItemClick(0);
        return next(EditActivity.class);
    }

    private static boolean deleteOffered(EditActivity edit) {
        // Builds a fresh menu and runs onCreateOptionsMenu on it, so the check sees the visibility
        // that mId decided.
        RoboMenu menu = new RoboMenu(edit);
        edit.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.menu_delete).isVisible();
    }

    @Test
    public void newNoteFromTheButtonIsSavedIntoTheList() {
        Screens.startList().findViewById(R.id.fab).performClick();
        EditActivity edit = next(EditActivity.class);
        assertFalse(deleteOffered(edit));
        type(edit, "Shopping", "milk");
        shadowOf(edit).clickMenuItem(R.id.menu_save);

        ListActivity list = next(ListActivity.class);
        assertEquals(1, rows(list).size());
        // The date is the time of saving, so only the title prefix is checked.
        assertTrue(rows(list).get(0).startsWith("Shopping | "));
    }

    @Test
    public void storedNoteOpensFilledAndSavesItsChange() {
        EditActivity edit = openStoredNote();
        assertEquals("Old title", ((TextView) edit.findViewById(R.id.etTitle)).getText().toString());
        assertEquals("old text", ((TextView) edit.findViewById(R.id.etValue)).getText().toString());
        assertTrue(deleteOffered(edit));

        type(edit, "New title", "new text");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        // The date is still the stored created time, which shows that an update keeps CREATED.
        assertEquals(asList("New title | Jan 5, 2024 10:20:30"), rows(next(ListActivity.class)));
    }

    @Test
    public void deleteRemovesTheRowAndSaysSo() {
        EditActivity edit = openStoredNote();
        shadowOf(edit).clickMenuItem(R.id.menu_delete);
        assertTrue(edit.isFinishing());

        ListActivity list = next(ListActivity.class);
        // Runs queued main-thread work before the rows and the snackbar text are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList(), rows(list));
        TextView snackbar = (TextView) list.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(list.getString(R.string.delete_msg), snackbar.getText().toString());
    }

    @Test
    public void backKeyReturnsToTheListWithoutSaving() {
        Screens.startList().findViewById(R.id.fab).performClick();
        EditActivity edit = next(EditActivity.class);
        type(edit, "Draft", "unsaved");
        Screens.pressBack(edit);

        // An empty list shows the draft was never inserted.
        assertEquals(asList(), rows(next(ListActivity.class)));
    }
}
