/*
 * Checks the list's default view, titles with created dates newest first, so the three sample
 * notes read March, February, January; that no notes give no rows; and that back finishes the
 * list.
 */
package jp.co.telrerel.notepad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static jp.co.telrerel.notepad.Screens.rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    @Test
    public void listsTitleAndCreatedDateNewestFirst() {
        Screens.addThreeNotes();

        assertEquals(asList("March | Mar 1, 2024 23:59:59", "February | Feb 10, 2024 09:00:00",
                "January | Jan 5, 2024 10:20:30"), rows(Screens.startList()));
    }

    @Test
    public void noNotesGiveAnEmptyList() {
        assertEquals(asList(), rows(Screens.startList()));
    }

    @Test
    public void backKeyFinishesTheList() {
        ListActivity list = Screens.startList();
        // Unlike the other screens, pressing back on the list itself ends it.
        Screens.pressBack(list);
        assertTrue(list.isFinishing());
    }
}
