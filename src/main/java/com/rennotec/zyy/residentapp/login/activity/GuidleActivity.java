/*
 * Shows three guide fragments in a ViewPager. onCreate sets the layout and finds the pager, then
 * initViews adds Guide1, Guide2 and Guide3 to a ViewPagerAdapter and attaches it.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.ViewPagerAdapter;
import com.rennotec.zyy.residentapp.login.fragment.Guide1Fragment;
import com.rennotec.zyy.residentapp.login.fragment.Guide2Fragment;
import com.rennotec.zyy.residentapp.login.fragment.Guide3Fragment;

public class GuidleActivity extends AppCompatActivity {

    ViewPagerAdapter adapter;
    ViewPager firstViewPager;

    void initViews(){
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(Guide1Fragment.newInstance());
        adapter.addFragment(Guide2Fragment.newInstance());
        adapter.addFragment(Guide3Fragment.newInstance());

        firstViewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidle);

        // The pager must be found before initViews, which sets the adapter on it.
        firstViewPager = (ViewPager) findViewById(R.id.first_viewpager);

        initViews();
    }

}
