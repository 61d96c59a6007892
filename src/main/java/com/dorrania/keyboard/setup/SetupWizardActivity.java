/*
 * Sets the wizard layout and fills its pager with the pages that SWAdapter supplies through the
 * support fragment manager; the pages themselves decide their states and actions, so this activity
 * holds no state of its own.
 */
package com.dorrania.keyboard.setup;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.dorrania.keyboard.R;

/**
 * Hosts the three wizard pages in a ViewPager. Each page shows its state again when the wizard
 * comes back from the system settings.
 */
public class SetupWizardActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_setup_wizard_layout);
        ViewPager pager = (ViewPager) findViewById(R.id.wizard_pages_pager);
        pager.setAdapter(new SWAdapter(getSupportFragmentManager()));
    }
}
