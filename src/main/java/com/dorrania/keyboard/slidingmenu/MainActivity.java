/*
 * Entry activity: on first creation it places the home menu in frame_container and starts the
 * wizard if either SetupUtils check fails. Pages pushed on the back stack come off by back or by
 * the up arrow, and the listener then resets the bar.
 */
package com.dorrania.keyboard.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.dorrania.keyboard.R;
import com.dorrania.keyboard.setup.SetupUtils;
import com.dorrania.keyboard.setup.SetupWizardActivity;

/**
 * Launcher. Shows the home menu in frame_container; content pages go on the back stack above it.
 * Starts the setup wizard while this keyboard is not enabled or not the default input method.
 */
public class MainActivity extends FragmentActivity implements
        FragmentManager.OnBackStackChangedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_menu_activity_main);
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // Only on first creation: after recreation the fragment manager restores the shown page
        // itself, so a second replace would cover it with a fresh home menu, and the wizard would
        // be started again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new HomeFragment(this)).commit();
            if (!SetupUtils.isThisKeyboardEnabled(this)
                    || !SetupUtils.isThisKeyboardSetAsDefaultIME(this)) {
                startActivity(new Intent(this, SetupWizardActivity.class));
            }
        }
    }

    /** Back to the home menu: its title again, up arrow off. */
    @Override
    public void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            getActionBar().setTitle(R.string.app_name);
            getActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up pops one back-stack entry, the same as back, so onBackStackChanged resets the
            // bar.
            getSupportFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
