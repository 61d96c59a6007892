/*
 * Runs the wizard against Robolectric's secure settings: the test writes the enabled and default
 * input-method values that the system would, cycles the activity as if returning from system
 * settings, and checks each page's visible state and its button's effect. It also pins SetupUtils'
 * string rules and MainActivity's wizard launch.
 */
package com.dorrania.keyboard.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorrania.keyboard.R;
import com.dorrania.keyboard.slidingmenu.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** The setup wizard's pages over the device's input-method settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetupWizardTest.PickerShadow.class)
public class SetupWizardTest {

    /** Notes that the system's input-method picker was asked for. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static so the test can read it after the click; reset before each check since it
         * outlives a single tap.
         */
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown = true;
        }
    }

    /**
     * Component name as package/.class, the form the input-method settings hold.
     */
    private static final String OURS = "com.dorrania.keyboard/.Ime";

    private static void set(String name, String value) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, name, value);
    }

    /** The visible state of each page, "P" previous step not complete, "C" complete, "S" needs setup. */
    private static String states(SetupWizardActivity wizard) {
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.wizard_pages_pager);
        StringBuilder out = new StringBuilder();
        for (int page = 0; page < 3; page++) {
            // Without smooth scrolling and with the looper idled, the chosen page's fragment and
            // view are in place before they are read.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            // Looks the page's fragment up by the tag its adapter gave it: prefix, pager id and
            // position.
            View view = wizard.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.wizard_pages_pager + ":" + page).getView();
            // Each page yields the letters of its visible state views, so a fresh device reads "S
            // P P": the first page needs setup, the other two wait on earlier steps.
            out.append(state(view, R.id.previous_step_not_complete, "P"))
                    .append(state(view, R.id.this_step_complete, "C"))
                    .append(state(view, R.id.this_step_needs_setup, "S")).append(' ');
        }
        return out.toString().trim();
    }

    private static String state(View page, int id, String letter) {
        return page.findViewById(id).getVisibility() == View.VISIBLE ? letter : "";
    }

    private static void tap(SetupWizardActivity wizard, int id) {
        wizard.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesFollowTheSettingsAndActionsDoTheirWork() {
        ActivityController<SetupWizardActivity> controller =
                Robolectric.buildActivity(SetupWizardActivity.class).setup();
        SetupWizardActivity wizard = controller.get();
        assertEquals("S P P", states(wizard));
        ((ViewPager) wizard.findViewById(R.id.wizard_pages_pager)).setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        tap(wizard, R.id.go_to_language_settings_action);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
                shadowOf(wizard).getNextStartedActivity().getAction());

        // Back from the system settings with the keyboard enabled.
        set(Settings.Secure.ENABLED_INPUT_METHODS, "other.ime/.Service:" + OURS);
        // The stop and restart cycle stands for coming back from system settings, so the pages
        // read the new values.
        controller.pause().stop().restart().start().resume();
        assertEquals("C S P", states(wizard));
        PickerShadow.shown = false;
        tap(wizard, R.id.go_to_switch_keyboard_action);
        assertTrue(PickerShadow.shown);

        set(Settings.Secure.DEFAULT_INPUT_METHOD, OURS);
        // Now default as well, so every page reads complete, including the last, whose completion
        // is the two earlier conditions.
        controller.pause().stop().restart().start().resume();
        assertEquals("C C C", states(wizard));
        tap(wizard, R.id.go_to_finish_setup);
        Intent home = shadowOf(wizard).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The finish button both starts the home menu and ends the wizard.
        assertTrue(wizard.isFinishing());
    }

    /** Enabled but not yet the default: MainActivity still starts the wizard. */
    @Test
    public void mainActivityStartsTheWizardUntilDefault() {
        set(Settings.Secure.ENABLED_INPUT_METHODS, OURS);
        // Only ENABLED_INPUT_METHODS is written, so the default check fails and the wizard is the
        // next started activity.
        MainActivity enabledOnly = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SetupWizardActivity.class.getName(),
                shadowOf(enabledOnly).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setupUtilsRules() {
        String pkg = "com.dorrania.keyboard";
        assertFalse(SetupUtils.isThisKeyboardEnabled(null, pkg));
        assertFalse(SetupUtils.isThisKeyboardEnabled("", pkg));
        // Found in the middle of a colon-separated list; the next line shows a package that merely
        // starts with ours does not count.
        assertTrue(SetupUtils.isThisKeyboardEnabled("a.b/.X:" + OURS + ":c.d/.Y", pkg));
        assertFalse(SetupUtils.isThisKeyboardEnabled("a.b/.X:com.dorrania.keyboardx/.Y", pkg));
        assertFalse(SetupUtils.isThisKeyboardSetAsDefaultIME(null, pkg));
        assertFalse(SetupUtils.isThisKeyboardSetAsDefaultIME("", pkg));
        assertTrue(SetupUtils.isThisKeyboardSetAsDefaultIME(OURS, pkg));
        // A default whose package is only a prefix of ours is also rejected.
        assertFalse(SetupUtils.isThisKeyboardSetAsDefaultIME("com.dorrania/.Ime", pkg));
    }
}
