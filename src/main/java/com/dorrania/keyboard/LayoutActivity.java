/*
 * Builds the whole screen from R.xml.prefs_layout; the framework's ListPreference rows open their
 * own choice dialogs and store the picked value, with no code here.
 */
package com.dorrania.keyboard;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Keyboard mode in portrait and in landscape, started by the home menu's action
 * com.dorrania.keyboard.LAYOUT_ACTIVITY. Choices persist in the default preferences.
 */
public class LayoutActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs_layout);
    }
}
