/*
 * Second wizard page: it can run only once this keyboard is enabled, its button raises the
 * system's input-method picker, and it counts as done once SetupUtils reports this keyboard as the
 * default.
 */
package com.dorrania.keyboard.setup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.dorrania.keyboard.R;

/**
 * Wizard page 2: make this keyboard the default input method through the system's picker.
 */
public class SWSwitchToKeyboardFragment extends SWBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.keyboard_setup_wizard_page_switch_to_layout, container, false);
        view.findViewById(R.id.go_to_switch_keyboard_action).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The picker is a system dialog over the wizard; the pick is not returned here, so the
        // page sees it only when isStepCompleted is asked again.
        imm.showInputMethodPicker();
    }

    @Override
    protected boolean isStepCompleted() {
        return SetupUtils.isThisKeyboardSetAsDefaultIME(getActivity());
    }

    @Override
    protected boolean isStepPreConditionDone() {
        return SetupUtils.isThisKeyboardEnabled(getActivity());
    }
}
