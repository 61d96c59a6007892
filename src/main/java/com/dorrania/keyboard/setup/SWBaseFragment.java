/*
 * Base for wizard pages that shows exactly one of three status views: previous step not done, this
 * step done, or this step needing setup. Subclasses supply the two checks, and every page layout
 * must contain all three view ids.
 */
package com.dorrania.keyboard.setup;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrania.keyboard.R;

public abstract class SWBaseFragment extends Fragment {

    protected abstract boolean isStepCompleted();

    protected abstract boolean isStepPreConditionDone();

    @Override
    public void onStart() {
        super.onStart();
        // getView is non-null only after onCreateView, which has run by onStart, so the refresh is
        // safe to call here.
        refreshFragmentUi();
    }

    /** Forces update of fragment's UI. */
    public void refreshFragmentUi() {
        View previousStepNotCompleted = getView().findViewById(R.id.previous_step_not_complete);
        View thisStepCompleted = getView().findViewById(R.id.this_step_complete);
        View thisStepSetup = getView().findViewById(R.id.this_step_needs_setup);

        previousStepNotCompleted.setVisibility(View.GONE);
        thisStepCompleted.setVisibility(View.GONE);
        thisStepSetup.setVisibility(View.GONE);

        // The precondition is tested first, so an unmet earlier step hides this step's status even
        // when this step is complete.
        if (!isStepPreConditionDone()) {
            previousStepNotCompleted.setVisibility(View.VISIBLE);
        } else if (this.isStepCompleted()) {
            thisStepCompleted.setVisibility(View.VISIBLE);
        } else {
            thisStepSetup.setVisibility(View.VISIBLE);
        }
    }
}
