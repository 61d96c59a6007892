/*
 * Supplies the setup wizard's pages to a view pager, building a new page fragment for each of
 * positions 0 to 2 and asking the pager to rebuild pages whenever it is notified of a change.
 */
package com.dorrania.keyboard.setup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SWAdapter extends FragmentPagerAdapter {

    public SWAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        SWBaseFragment f;
        switch (position) {
        case 0:
            f = new SWEnableKeyboardFragment();
            break;
        case 1:
            f = new SWSwitchToKeyboardFragment();
            break;
        case 2:
            f = new SWDoneAndMoreSettingsFragment();
            break;
        default:
            // Any position outside 0 to 2 throws, which matches the count of 3 reported by
            // getCount.
            throw new IllegalArgumentException(
                    "Position must be between 0 and 2. There are three pages in this wizard!");
        }
        return f;
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * Force refresh of Fragment ui because it may have changed.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so each step's state is checked again.
        return POSITION_NONE;
    }
}
