/*
 * Hosts two login fragments as pages of a ViewPager, with two radio buttons serving as tabs.
 * Checking a button sets the pager page, and a page change rechecks the matching button. Page
 * indices 0 and 1 must therefore match the order in which initFragment adds the fragments.
 * initView builds the fragments, looks up the views and attaches the radio listener, then calls
 * setClick. setClick attaches the page listener and adapter and selects page 0.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.base.BaseRvFragment;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.MyPagerAdapter;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

//登录页面
public class LoginFragment extends BaseRvFragment {

    ViewPager view_pager;
    RadioGroup radio_group;
    TextView backg;
    RadioButton radioButton_01, radioButton_02;
    /**
     * Created with the instance, so it survives a rebuilt view; initFragment's size check keeps a
     * second initView from adding duplicates.
     */
    List<Fragment> fragments = new ArrayList<>();
    private MyPagerAdapter adapter;
    SharedPrefUtil sharedPrefUtil;
    Context mContext;
    boolean isKnow = false;

    /**
     * Adds the two pages only when the list is empty, so repeated calls on the same instance never
     * grow it past two entries.
     */
    private void initFragment() {
        if (fragments.size() == 0) {
            LoginNumberFragment loginNumberFragment = new LoginNumberFragment();
            LoginMobileFragment loginMobileFragment = new LoginMobileFragment();
            fragments.add(loginNumberFragment);
            fragments.add(loginMobileFragment);
        }
    }

    public static LoginFragment newInstance() {
        Bundle bundle = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs the views from initView and a filled fragment list, since the adapter is built from
     * that list at this point.
     */
    private void setClick() {
        view_pager.setOnPageChangeListener(new MyPagerChangeListener());
        adapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);

    }


    @Override
    protected int bindLayout() {
        // The status bar is made translucent and immersive here, before the layout id is returned,
        // so the styling is applied each time the layout is requested.
        StatusBarCompat.translucentStatusBar(getActivity());
        StatusBarUtil.setImmersiveStatusBar(getActivity(), true);
        return R.layout.activity_login;
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        initFragment();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        isKnow = sharedPrefUtil.getBoolean(CommonParam.IS_KNOW);
        view_pager = (ViewPager) view.findViewById(R.id.view_pager);
        radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
        radioButton_01 = (RadioButton) view.findViewById(R.id.login_num);
        radioButton_02 = (RadioButton) view.findViewById(R.id.login_mobile);
        backg = (TextView) view.findViewById(R.id.backg);
        backg.setVisibility(View.INVISIBLE);
        // Maps the checked button id to its page; an id matching neither button leaves the pager
        // where it is.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (radioButton_01.getId() == checkedId) {
                    view_pager.setCurrentItem(0);
                } else if (radioButton_02.getId() == checkedId) {
                    view_pager.setCurrentItem(1);
                }
            }
        });
        setClick();
    }

    @Override
    protected void initData() {

    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            // Keeps the tab buttons in step with swipes; only positions 0 and 1 exist because the
            // adapter holds two fragments.
            switch (arg0) {
                case 0:
                    radioButton_01.setChecked(true);
                    radioButton_02.setChecked(false);
                    break;
                case 1:
                    radioButton_01.setChecked(false);
                    radioButton_02.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }


}
