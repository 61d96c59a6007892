/*
 * Opens each grid page from the home menu with a value already saved in the default shared
 * preferences, checks which cell is marked and how cells look, then taps a cell and checks the
 * mark moves and the new value is stored.
 */
package com.dorrania.keyboard.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrania.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The theme, font and sound grids opened from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class PickerPagesTest {

    /**
     * Set by open so the tests can read the action bar of the activity that owns the grid.
     */
    private MainActivity activity;

    private GridView open(int button, SharedPreferences.Editor saved) {
        // commit() is synchronous, so the page reads the seeded value when it builds its cells.
        saved.commit();
        activity = MainActivityTest.startSetUp();
        MainActivityTest.tap(activity, button);
        return (GridView) activity.findViewById(R.id.gridview);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication());
    }

    private void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Which cells carry the mark, as a string of 1s and 0s. */
    private String marks(GridView grid, int markId) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView mark = (ImageView) grid.getChildAt(i).findViewById(markId);
            // Identifies each mark by the drawable resource it was created from; anything other
            // than the selected or transparent drawable prints '?' and fails the comparison.
            int res = shadowOf(mark.getDrawable()).getCreatedFromResId();
            out.append(res == R.drawable.slide_menu_theme_setting_selected ? '1'
                    : res == R.drawable.slide_menu_transparent ? '0' : '?');
        }
        return out.toString();
    }

    @Test
    public void themeTapMovesMarkAndSavesPosition() {
        GridView grid = open(R.id.button_home_theme, prefs().edit().putString("pref_keyboard_layout", "2"));
        assertEquals("Themes", activity.getActionBar().getTitle());
        // Saved "2" marks the third of five cells; tapping cell 4 later moves the mark and saves
        // the position as the string "4".
        assertEquals("00100", marks(grid, R.id.checkbox_view_theme_chooser));
        TextView label = (TextView) grid.getChildAt(1).findViewById(R.id.label_for_theme_chooser);
        assertEquals("ICS", label.getText().toString());
        ImageView pic = (ImageView) grid.getChildAt(1).findViewById(R.id.keyboard_pic_for_theme_chooser);
        assertEquals(R.drawable.keyboard_preview_ics, shadowOf(pic.getDrawable()).getCreatedFromResId());

        tap(grid, 4);
        assertEquals("00001", marks(grid, R.id.checkbox_view_theme_chooser));
        assertEquals("4", prefs().getString("pref_keyboard_layout", null));
    }

    @Test
    public void fontRowsUseAssetFontsAndTapSavesId() {
        GridView grid = open(R.id.button_home_fonts, prefs().edit().putString("pref_keyboard_font", "Default"));
        // "Default" marks row 0; the serif row's sample uses the asset font while the default
        // row's does not.
        assertEquals("100", marks(grid, R.id.font_chooser_selected));
        Typeface serif = Typeface.createFromAsset(activity.getAssets(), "fonts/DejaVuSerif.ttf");
        TextView serifSample = (TextView) grid.getChildAt(1).findViewById(R.id.font_chooser_main_text);
        TextView defaultSample = (TextView) grid.getChildAt(0).findViewById(R.id.font_chooser_main_text);
        assertEquals(serif, serifSample.getTypeface());
        assertNotEquals(serif, defaultSample.getTypeface());
        assertEquals("Serif", ((TextView) grid.getChildAt(1).findViewById(R.id.font_chooser_label))
                .getText().toString());

        tap(grid, 2);
        assertEquals("001", marks(grid, R.id.font_chooser_selected));
        // The stored value is the font file name, not the label or position.
        assertEquals("DejaVuSansMono.ttf", prefs().getString("pref_keyboard_font", null));
        // Rebinding row 0 into row 1's serif view must reset the typeface, so a recycled view does
        // not carry the previous row's font.
        View recycled = grid.getAdapter().getView(0, grid.getChildAt(1), grid);
        assertEquals(defaultSample.getTypeface(),
                ((TextView) recycled.findViewById(R.id.font_chooser_main_text)).getTypeface());
    }

    @Test
    public void soundTapSavesPositionAndKeepsOneMark() {
        GridView grid = open(R.id.button_home_sounds, prefs().edit().putInt("sound_on", 1));
        // Saved 1 marks the middle of three cells; the value here is an int, unlike the string
        // keys of the other pages.
        assertEquals("010", marks(grid, R.id.checkbox_view_theme_chooser));

        tap(grid, 2);
        assertEquals("001", marks(grid, R.id.checkbox_view_theme_chooser));
        assertEquals(2, prefs().getInt("sound_on", -1));

        // Tapping the marked cell again leaves exactly one mark and the same value.
        tap(grid, 2);
        assertEquals("001", marks(grid, R.id.checkbox_view_theme_chooser));
        assertEquals(2, prefs().getInt("sound_on", -1));
    }
}
