/*
 * Checks two pieces of key behaviour under Robolectric: which custom drawable states
 * CustomTextView reports for its flag combinations, and when ModifierKeyState counts as chording.
 */
package com.dorrania.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Key highlight states and modifier chording. */
@RunWith(RobolectricTestRunner.class)
public class KeyStateTest {

    /** The custom states the key holds after a refresh: m more-key, l left, r right. */
    private static String states(boolean more, boolean left, boolean right) {
        CustomTextView key = new CustomTextView(RuntimeEnvironment.getApplication(), null);
        key.setMoreKeyEnabled(more);
        key.setIsLeftKey(left);
        key.setIsRightKey(right);
        key.refreshDrawableState();
        // Letters follow the order of the drawable-state array, so the expected strings also pin
        // that order, e.g. left before more-key in "lm".
        StringBuilder out = new StringBuilder();
        for (int state : key.getDrawableState()) {
            if (state == R.attr.state_has_morekeys) out.append('m');
            if (state == R.attr.state_left_edge) out.append('l');
            if (state == R.attr.state_right_edge) out.append('r');
        }
        return out.toString();
    }

    @Test
    public void highlightStatesFollowTheFlags() {
        assertEquals("", states(false, false, false));
        assertEquals("m", states(true, false, false));
        assertEquals("l", states(false, true, false));
        assertEquals("r", states(false, false, true));
        assertEquals("lm", states(true, true, false));
        assertEquals("rm", states(true, false, true));
        // With both edge flags set only the left-edge state appears.
        assertEquals("l", states(false, true, true));
        assertEquals("lm", states(true, true, true));
    }

    @Test
    public void chordingNeedsAPressedModifier() {
        ModifierKeyState shift = new ModifierKeyState();
        // Another key without a prior press of the modifier does not start chording.
        shift.onOtherKeyPressed();
        assertFalse(shift.isChording());

        shift.onPress();
        assertFalse(shift.isChording());
        shift.onOtherKeyPressed();
        assertTrue(shift.isChording());

        // A new press clears the earlier chord, and a release after another key leaves the state
        // not chording.
        shift.onPress();
        assertFalse(shift.isChording());
        shift.onOtherKeyPressed();
        shift.onRelease();
        assertFalse(shift.isChording());
    }
}
