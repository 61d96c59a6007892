/*
 * A TextView whose drawable state can carry extra custom states marking a key as having more keys,
 * or as sitting at the left or right edge. Callers set the three flags, and onCreateDrawableState
 * reserves extra slots and merges the matching state set, so a state-list drawable can style each
 * case.
 */
package com.dorrania.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    private static final int[] STATE_MORE_KEY = {R.attr.state_has_morekeys};
    private static final int[] STATE_LEFT_KEY = {R.attr.state_left_edge};
    private static final int[] STATE_RIGHT_KEY = {R.attr.state_right_edge};
    /**
     * Combined sets for the more-keys flag plus one edge; each holds two attributes, matching the
     * two extra slots reserved below.
     */
    private static final int[] STATE_LEFT_MORE_KEY = {R.attr.state_left_edge, R.attr.state_has_morekeys};
    private static final int[] STATE_RIGHT_MORE_KEY = {R.attr.state_right_edge, R.attr.state_has_morekeys};

    private boolean isMoreKey = false;
    private boolean isRightKey = false;
    private boolean isLeftKey = false;


    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // this lets us "highlight" keys that pop up from the keyboard
    public void setMoreKeyEnabled(boolean isOn) {
        isMoreKey = isOn;
    }

    public void setIsRightKey(boolean isOn) {
        isRightKey = isOn;
    }

    public void setIsLeftKey(boolean isOn) {
        isLeftKey = isOn;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState;

        if (isMoreKey) {
            if (isLeftKey) {
                // Two extra slots beyond extraSpace leave room for both merged attributes from the
                // combined set.
                drawableState = super.onCreateDrawableState(extraSpace + 2);
                mergeDrawableStates(drawableState, STATE_LEFT_MORE_KEY);
            }
            else if (isRightKey) {
                drawableState = super.onCreateDrawableState(extraSpace + 2);
                mergeDrawableStates(drawableState, STATE_RIGHT_MORE_KEY);
            }
            else {
                drawableState = super.onCreateDrawableState(extraSpace + 1);
                mergeDrawableStates(drawableState, STATE_MORE_KEY);
            }
        }
        else if (isLeftKey) {
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, STATE_LEFT_KEY);
        }
        else if (isRightKey) {
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, STATE_RIGHT_KEY);
        }
        else {
            // With no flag set, the state is exactly the parent's.
            drawableState = super.onCreateDrawableState(extraSpace);
        }

        return drawableState;
    }
}
