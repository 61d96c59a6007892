/*
 * Exercises MainActivity through Robolectric: launch with and without setup done, the feedback and
 * share choosers, back and up from content pages, and a rotation and a full recreation, with each
 * tap followed by idling the main looper so fragment commits have run.
 */
package com.dorrania.keyboard.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;
import android.widget.AbsListView;

import com.dorrania.keyboard.R;
import com.dorrania.keyboard.setup.SetupWizardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home menu as the launcher shows it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher with this keyboard enabled and default, so that no wizard starts. */
    public static MainActivity startSetUp() {
        // Public because the other test classes start the home menu through it.
        return setUp().get();
    }

    /**
     * Writes the same component as enabled and default, so both SetupUtils checks pass and
     * MainActivity starts no wizard; the controller is returned for tests that drive the
     * lifecycle.
     */
    static ActivityController<MainActivity> setUp() {
        String ime = "com.dorrania.keyboard/.Ime";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ENABLED_INPUT_METHODS, ime);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, ime);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // commit() is asynchronous, so the looper is idled to apply the page's fragment
        // transaction before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean upArrow(MainActivity activity) {
        // Reads the display-options bit that setDisplayHomeAsUpEnabled sets or clears.
        return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void startShowsHomeMenuUnderTheAppName() {
        MainActivity activity = startSetUp();
        assertEquals("Keyboard", activity.getActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof HomeFragment);
        assertEquals("Themes", ((android.widget.Button) activity.findViewById(
                R.id.button_home_theme)).getText().toString());
        // No started activity means the wizard was not launched.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void freshDeviceStartsTheSetupWizard() {
        // No input-method settings are written here, so both checks fail and the wizard is the
        // next started activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SetupWizardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackOffersMailApps() {
        MainActivity activity = startSetUp();
        tap(activity, R.id.button_home_feedback);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send feedback", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The mail intent travels inside the chooser as EXTRA_INTENT; its data must be a mailto
        // URI with the feedback address, subject and body.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("please provide feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("this is feedback", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareOffersPlainText() {
        MainActivity activity = startSetUp();
        tap(activity, R.id.button_home_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Keyboard", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // Same chooser wrapping, here around a plain-text ACTION_SEND.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("sharing this thing", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAndUpReturnToHomeMenu() {
        MainActivity activity = startSetUp();
        tap(activity, R.id.button_home_theme);
        assertEquals("Themes", activity.getActionBar().getTitle());
        assertTrue(upArrow(activity));

        // Back pops the themes page; with the stack empty onBackStackChanged restores the app name
        // and clears the arrow, and the home buttons are found again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Keyboard", activity.getActionBar().getTitle());
        assertTrue(!upArrow(activity));
        assertTrue(activity.findViewById(R.id.button_home_theme) != null);

        tap(activity, R.id.button_home_sounds);
        assertEquals("Sounds", activity.getActionBar().getTitle());
        // The up arrow goes through onOptionsItemSelected with android.R.id.home, which pops the
        // stack just as back does.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Keyboard", activity.getActionBar().getTitle());
        assertTrue(!upArrow(activity));
        assertTrue(activity.findViewById(R.id.button_home_sounds) != null);
    }

    @Test
    public void turningThePhoneKeepsTheActivityAndItsPage() {
        ActivityController<MainActivity> controller = setUp();
        MainActivity activity = controller.get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        landscape.screenWidthDp = 640;
        landscape.screenHeightDp = 360;
        // assertSame below shows the rotation is delivered to the running instance rather than
        // recreating it.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        assertEquals("Keyboard", activity.getActionBar().getTitle());
        assertTrue(activity.findViewById(R.id.button_home_theme) != null);

        tap(activity, R.id.button_home_theme);
        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        portrait.screenWidthDp = 360;
        portrait.screenHeightDp = 640;
        // Rotating with the themes page open must keep that page, its title and the up arrow.
        controller.configurationChange(portrait);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, controller.get());
        assertEquals("Themes", activity.getActionBar().getTitle());
        assertTrue(upArrow(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof ThemeFragment);
    }

    @Test
    public void eachPageAndTheMenuBelowItComeBackWhenTheActivityIsRecreated() {
        int[] pages = {R.id.button_home_theme, R.id.button_home_fonts, R.id.button_home_sounds,
                R.id.button_home_settings};
        for (int button : pages) {
            // A fresh controller per page, so each run starts from a new activity.
            ActivityController<MainActivity> controller = setUp();
            tap(controller.get(), button);
            // recreate() builds a new instance from saved state, so onCreate skips its first-run
            // branch and the fragment manager restores the page; controller.get() now returns the
            // new activity.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            MainActivity activity = controller.get();
            // The settings page lists preferences in android.R.id.list; the picker pages use a
            // grid.
            int list = button == R.id.button_home_settings ? android.R.id.list : R.id.gridview;
            assertTrue(((AbsListView) activity.findViewById(list)).getCount() > 0);

            // Back must reveal a working home menu restored under the page, shown by the share
            // button still sending its chooser.
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            tap(activity, R.id.button_home_share);
            assertEquals("Share Keyboard", shadowOf(activity).getNextStartedActivity()
                    .getStringExtra(Intent.EXTRA_TITLE));
        }
    }
}
