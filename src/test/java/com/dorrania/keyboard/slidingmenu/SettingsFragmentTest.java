/*
 * Robolectric tests that open the settings list from the home menu and check its rows by adapter
 * position. Each test calls openSettings first, which sets the activity field that later
 * preference and BackupManager lookups rely on. One test picks a mode from the list dialog and
 * checks the saved value, the summary and the backup flag. The other checks that under French the
 * quick fixes row is gone.
 */
package com.dorrania.keyboard.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.dorrania.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings page opened from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private MainActivity activity;

    private ListView openSettings() {
        activity = MainActivityTest.startSetUp();
        MainActivityTest.tap(activity, R.id.button_home_settings);
        assertEquals("Settings", activity.getActionBar().getTitle());
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /**
     * Adapter items are the Preference objects themselves, indexed from 0 in display order.
     */
    private Preference row(ListView list, int position) {
        return (Preference) list.getAdapter().getItem(position);
    }

    @Test
    public void pickingAModeSavesItShowsItAndSchedulesBackup() {
        ListView list = openSettings();
        assertEquals("Word suggestion settings", row(list, 0).getTitle());
        assertEquals("Quick fixes", row(list, 1).getTitle());
        ListPreference settingsKey = (ListPreference) row(list, 2);
        assertEquals("Automatic", settingsKey.getSummary());
        // Checking that the backup flag starts clear shows that the later true comes from the mode
        // click.
        assertFalse(shadowOf(new BackupManager(activity)).isDataChanged());

        list.performItemClick(list.getChildAt(2), 2, 2);
        // Idling the main looper runs the queued click work so the mode dialog exists before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView modes = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // Position 1 is the second mode, which is stored as "1" and summarised as "Always show".
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("settings_key", null));
        assertEquals("Always show", settingsKey.getSummary());
        assertTrue(shadowOf(new BackupManager(activity)).isDataChanged());
    }

    /** French has no auto-text dictionary, so quick fixes have nothing to work with. */
    @Test
    @Config(qualifiers = "fr")
    public void quickFixesLeaveWhereAutoTextIsEmpty() {
        ListView list = openSettings();
        // With quick fixes absent only two rows remain, so settings_key moves up from position 2
        // to 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("settings_key", row(list, 1).getKey());
    }
}
