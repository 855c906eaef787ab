/*
 * Fragment pages without titles: null goes to super for the titles, and the count comes from the
 * inherited fragments list.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * MyLayFragmentPagerAdapter without titles: the page count follows the fragment list.
 */
public class MyPagerAdapter extends MyLayFragmentPagerAdapter {

    public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, null, list);
    }

    @Override
    public int getCount() {
        // Follows the list's current size, so added fragments count at once.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
