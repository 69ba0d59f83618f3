/*
 * Checks that settings change the list order: with sort and order both set to 1, the list shows
 * updated dates oldest first.
 */
package jp.co.telrerel.notepad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static jp.co.telrerel.notepad.Screens.next;
import static jp.co.telrerel.notepad.Screens.rows;

import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void updatedDateOldestFirstReordersTheList() {
        Screens.addThreeNotes();
        shadowOf(Screens.startList()).clickMenuItem(R.id.menu_setting_settings);

        SettingsActivity settings = next(SettingsActivity.class);
        ((ListPreference) settings.findPreference(settings.getString(R.string.pref_sort))).setValue("1");
        ((ListPreference) settings.findPreference(settings.getString(R.string.pref_order))).setValue("1");
        Screens.pressBack(settings);

        // The expected order follows the updated times April, May, June, unlike the created order
        // March, February, January.
        assertEquals(asList("February | Apr 1, 2024 08:00:00", "March | May 1, 2024 08:00:00",
                "January | Jun 1, 2024 08:00:00"), rows(next(ListActivity.class)));
    }
}
