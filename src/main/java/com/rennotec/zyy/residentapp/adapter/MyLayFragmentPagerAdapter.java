/*
 * Pairs title strings with fragments by index for a tabbed pager. The page count comes from the
 * titles, so the fragment list needs at least as many entries as there are titles, or getItem
 * fails.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyLayFragmentPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;//声明Fragment类型的数据集合
    private List<String> mTitles;

    public MyLayFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> list) {
        super(fm);
        this.mTitles = titles;

        this.fragments = list;
    }


    @Override
    public int getCount() {
        // Both lists are held as passed in; a title with no matching fragment throws when that
        // page is requested.
        return mTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
