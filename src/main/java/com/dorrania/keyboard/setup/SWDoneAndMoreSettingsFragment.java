/*
 * Final wizard page, with no setting of its own to change: its completion is just the first two
 * steps' conditions, and its button hands control back to the home menu and closes the wizard.
 */
package com.dorrania.keyboard.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrania.keyboard.R;
import com.dorrania.keyboard.slidingmenu.MainActivity;

/**
 * Wizard page 3: done once the first two steps are; finishing opens the home menu.
 */
public class SWDoneAndMoreSettingsFragment extends SWBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.keyboard_setup_wizard_page_additional_settings_layout,
                container, false);
        view.findViewById(R.id.go_to_finish_setup).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and clears what lies
        // above it, rather than stacking a second home menu; finish() ends the wizard either way.
        startActivity(new Intent(getActivity(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        getActivity().finish();
    }

    @Override
    protected boolean isStepCompleted() {
        return isStepPreConditionDone();
    }

    @Override
    protected boolean isStepPreConditionDone() {
        return SetupUtils.isThisKeyboardEnabled(getActivity())
                && SetupUtils.isThisKeyboardSetAsDefaultIME(getActivity());
    }
}
