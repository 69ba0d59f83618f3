/*
 * Checks when the list shows the update screen: with a stored latest version code of 2, the list
 * opens UpdateInfoActivity once, showing 1.2, and not again on resume; with nothing stored, it
 * opens nothing.
 */
package jp.co.telrerel.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jp.co.telrerel.notepad.util.VersionUtil;

@RunWith(RobolectricTestRunner.class)
public class UpdateInfoActivityTest {

    /**
     * Takes and consumes the next started intent, or null when there is none.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsOnceAfterAnUpdate() {
        // Storing 2 under PREF_KEY_LATEST_VER_CODE is what makes this start count as one after an
        // update.
        VersionUtil.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(VersionUtil.PREF_KEY_LATEST_VER_CODE, 2).commit();
        ActivityController<ListActivity> list =
                Robolectric.buildActivity(ListActivity.class, new Intent(Intent.ACTION_MAIN)).setup();

        UpdateInfoActivity info = Screens.next(UpdateInfoActivity.class);
        assertEquals("1.2", ((TextView) info.findViewById(R.id.tvVersion)).getText().toString());
        info.findViewById(R.id.btnClose).performClick();
        assertTrue(info.isFinishing());

        // Pausing and resuming again shows the notice is not repeated once it has been shown.
        list.pause().resume();
        assertNull(nextStarted());
    }

    @Test
    public void firstRunShowsNothing() {
        Screens.startList();
        assertNull(nextStarted());
    }
}
