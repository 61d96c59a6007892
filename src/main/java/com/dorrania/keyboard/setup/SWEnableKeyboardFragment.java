/*
 * First wizard page: its button only opens the system's input-method settings, and whether the
 * step is done is read from SetupUtils each time the page asks, so the user's choice there shows
 * once the wizard is back in front.
 */
package com.dorrania.keyboard.setup;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrania.keyboard.R;

/**
 * Wizard page 1: enable this keyboard in the system's input-method settings.
 */
public class SWEnableKeyboardFragment extends SWBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.keyboard_setup_wizard_page_enable_layout, container, false);
        view.findViewById(R.id.go_to_language_settings_action).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Nothing is learned from this call; the result is seen only through isStepCompleted
        // later.
        startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }

    @Override
    protected boolean isStepCompleted() {
        return SetupUtils.isThisKeyboardEnabled(getActivity());
    }

    @Override
    protected boolean isStepPreConditionDone() {
        // The first step has nothing before it.
        return true;
    }
}
