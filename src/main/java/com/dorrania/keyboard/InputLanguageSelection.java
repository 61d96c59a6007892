/*
 * Builds the whole screen from R.xml.language_prefs; the framework's preference classes draw each
 * row and store each tick, with no code here touching them.
 */
package com.dorrania.keyboard;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Input languages to tick, started by the home menu's action
 * com.dorrania.keyboard.INPUT_LANGUAGE_SELECTION. Ticks persist in the default preferences.
 */
public class InputLanguageSelection extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.language_prefs);
    }
}
