/*
 * Drives the two framework preference screens as a user would: from the home menu's button,
 * through manifest resolution of the intent, to tapping rows and reading back the default shared
 * preferences that the screens write.
 */
package com.dorrania.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.dorrania.keyboard.slidingmenu.MainActivity;
import com.dorrania.keyboard.slidingmenu.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screens that the home menu's Languages and Layouts start by action. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceScreensTest {

    /** Taps the home button and starts what its intent resolves to through the manifest. */
    private PreferenceActivity follow(int button, Class<? extends Activity> expected) {
        // startSetUp marks the keyboard enabled and default, so the next started activity is the
        // button's, not the wizard.
        MainActivity home = MainActivityTest.startSetUp();
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Resolving through the package manager proves the manifest maps the action to the
        // expected class, not just that the button fires an intent.
        String resolved = home.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(expected.getName(), resolved);
        PreferenceActivity screen = (PreferenceActivity) Robolectric.buildActivity(expected, intent)
                .setup().get();
        // Runs what the setup posted to the main looper before the screen is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void tapRow(ListView list, int position) {
        // Clicking a row makes its Preference handle the click, as a real tap would.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void languagesShowTicksThatPersist() {
        PreferenceActivity screen = follow(R.id.button_home_languages, InputLanguageSelection.class);
        ListView list = screen.getListView();
        assertEquals(4, list.getAdapter().getCount());
        CheckBoxPreference english = (CheckBoxPreference) list.getAdapter().getItem(0);
        assertEquals("English", english.getTitle());
        assertTrue(english.isChecked());

        // Row 1 is the language_de box; language_en also reads true though it was not tapped, so
        // English's default tick is stored too.
        tapRow(list, 1);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        assertTrue(prefs.getBoolean("language_de", false));
        assertTrue(prefs.getBoolean("language_en", false));
    }

    @Test
    public void layoutsKeepTheChosenMode() {
        PreferenceActivity screen = follow(R.id.button_home_layouts, LayoutActivity.class);
        ListView list = screen.getListView();
        assertEquals(2, list.getAdapter().getCount());
        ListPreference portrait = (ListPreference) list.getAdapter().getItem(0);
        assertEquals("Keyboard mode, portrait", portrait.getTitle());
        assertEquals("Compact, 4 rows", portrait.getSummary());

        // Row 0 opens the ListPreference dialog; choosing entry 1 must store value "1" and switch
        // the summary to that entry's text.
        tapRow(list, 0);
        ListView modes = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        modes.performItemClick(modes.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(screen)
                .getString("pref_keyboard_mode_portrait", null));
        assertEquals("Full, 5 rows", portrait.getSummary());
    }
}
