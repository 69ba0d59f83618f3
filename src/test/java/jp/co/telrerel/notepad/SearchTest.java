/*
 * Checks search both ways, with two notes inserted before each test: the list's own search box
 * narrows the list to matching bodies, and the separate search screen shows nothing for an
 * unmatched query, then finds a note by body text and opens the tapped one.
 */
package jp.co.telrerel.notepad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static jp.co.telrerel.notepad.Screens.addNote;
import static jp.co.telrerel.notepad.Screens.next;
import static jp.co.telrerel.notepad.Screens.rows;

import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void twoNotes() {
        addNote("Shopping", "milk and eggs", "2024/01/05 10:20:30", "2024/01/05 10:20:30");
        addNote("Work", "call the bank", "2024/01/06 10:20:30", "2024/01/06 10:20:30");
    }

    @Test
    public void listSearchBoxNarrowsTheList() {
        ListActivity list = Screens.startList();
        // Passing true submits the query, which is what runs the search.
        list.searchView.setQuery("milk", true);
        assertEquals(asList("Shopping | Jan 5, 2024 10:20:30"), rows(list));
    }

    @Test
    public void searchScreenFindsByTextAndOpensTheNote() {
        shadowOf(Screens.startList()).clickMenuItem(R.id.menu_setting_search);
        SearchActivity search = next(SearchActivity.class);
        SearchView searchView = (SearchView) search.findViewById(R.id.searchView);

        // A query that matches no body must leave an empty list.
        searchView.setQuery("nothing like this", true);
        assertEquals(asList(), rows(search));

        searchView.setQuery("bank", true);
        assertEquals(asList("Work | Jan 6, 2024 10:20:30"), rows(search));
        // Tapping the only row opens EditActivity with that note's id, so its title field holds
        // Work.
        shadowOf((ListView) search.findViewById(R.id.lvList)).performItemClick(0);
        assertEquals("Work", ((TextView) next(EditActivity.class).findViewById(R.id.etTitle)).getText().toString());
    }
}
