/*
 * Starts MyPagerAdapter with an empty list that grows with each addFragment call.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * MyPagerAdapter whose pages are added one by one.
 */
public class ViewPagerAdapter extends MyPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm, new ArrayList<Fragment>());
    }

    public void addFragment(Fragment fragment) {
        // Add pages before the pager uses this adapter, or call notifyDataSetChanged afterwards.
        fragments.add(fragment);
    }
}
