/*
 * Supplies the two home pages. getItem creates RewardsFragment for position 0 and EarnFragment for
 * any other position, and TITLES fixes both the page count and the tab labels.
 */
package org.obnomex.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The home tabs: page 0 the rewards catalogue, page 1 the earn page.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Rewards", "Earn Points"};

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 yields EarnFragment, so adding a title without extending
        // this check adds another earn page.
        return position == 0 ? new RewardsFragment() : new EarnFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
