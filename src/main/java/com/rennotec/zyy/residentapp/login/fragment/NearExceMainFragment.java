/*
 * Shows two pages of NearExceFragment in a ViewPager and keeps them in step with a two-button
 * RadioGroup and an animated indicator image. Checking a button moves the pager, plays the
 * indicator animation and passes the page index to the Page1 callback. Swiping the pager checks
 * the matching button, which fires that same radio listener. The starting page comes from the
 * "tab" argument and is applied only after the adapter is attached.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rennotec.wdfmodule.module.base.BaseRvFragment;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.MyPagerAdapter;
import com.rennotec.zyy.residentapp.view.ImageViewAnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class NearExceMainFragment extends BaseRvFragment {
    private MyPagerAdapter myFragmentPagerAdapter;
    private List<Fragment> fragmentList;
    private List<String> tabList; // tab标题
    private Context mContext;
    RadioGroup radio_group;
    RadioButton no_pai, max_shoper, max_num, max_price;
    Intent intent;
    ImageViewAnimationHelper helper;
    ImageView iv_1;
    private ViewPager mViewPager;
    int tab = 0;
    int type = 0;

    /**
     * Stores the starting page under "tab". initView reads it back with default 0, so 0 opens the
     * first page and 1 the second.
     */
    public static NearExceMainFragment newInstance(int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        NearExceMainFragment f = new NearExceMainFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_near_exce_new;
    }

    @Override
    protected void initView(View ll) {
        mContext = getActivity();
        tab = getArguments().getInt("tab", 0);
        tabList = new ArrayList<String>();
        fragmentList = new ArrayList<Fragment>();
        // The two titles only set how many pages are built; the loop below makes one
        // NearExceFragment per entry.
        tabList.add("周边设备");
        tabList.add("附近商家");

        no_pai = (RadioButton) ll.findViewById(R.id.no_pai);
        max_shoper = (RadioButton) ll.findViewById(R.id.max_shoper);
        max_num = (RadioButton) ll.findViewById(R.id.no_pai);
        max_price = (RadioButton) ll.findViewById(R.id.max_shoper);
        radio_group = (RadioGroup) ll.findViewById(R.id.radio_group);
        mViewPager = (ViewPager) ll.findViewById(R.id.viewpager);
        mViewPager.setOffscreenPageLimit(0);
        iv_1 = (ImageView) ll.findViewById(R.id.iv_1);
        helper = new ImageViewAnimationHelper(mContext, iv_1, 2, 32);

        //添加Fragment

        for (int i = 0; i < tabList.size(); i++) {
            // Pages get 1-based arguments: pager index 0 holds newInstance(1) and index 1 holds
            // newInstance(2).
            fragmentList.add(NearExceFragment.newInstance(i + 1));
        }
        //设置RadioGroup的点击事件
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            //group组,checkedId选中的Id
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //通过RadioButton的id判断是哪一个按钮被选中
                if (no_pai.getId() == checkedId) {
                    //跳转到某个页面
                    mViewPager.setCurrentItem(0);
                    // The animation and the callback get the same 0-based index as the pager.
                    helper.startAnimation(0);
                    // mpage1 is called without a null check, so the host has to call setMpage1
                    // before any button can become checked.
                    mpage1.chosePage1(0);

                } else if (max_shoper.getId() == checkedId) {
                    //跳转到某个页面
                    mViewPager.setCurrentItem(1);
                    helper.startAnimation(1);
                    mpage1.chosePage1(1);
                }
            }
        });

        // Runs last, so the radio listener and views exist before the starting page is selected.
        setClick(tab);
    }

    /**
     * The page listener is attached before the adapter and the current item are set, so selecting
     * the starting page can update the radio buttons. The child fragment manager makes the pages
     * belong to this fragment.
     */
    private void setClick(int position) {

        mViewPager.addOnPageChangeListener(new MyPagerChangeListener());
        myFragmentPagerAdapter = new MyPagerAdapter(this.getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(myFragmentPagerAdapter);

        setPosition(position);
    }

    @Override
    protected void initExtra() {
    }

    @Override
    protected void initData() {
    }

    public void setMpage1(Page1 mpage1) {
        this.mpage1 = mpage1;
    }

    /**
     * Set through setMpage1. It receives 0 or 1 each time a radio button becomes checked.
     */
    public Page1 mpage1;

    public interface Page1 {
        void chosePage1(int type);
    }


    /**
     * Copies swipes onto the radio buttons. Positions other than 0 and 1 are ignored, which
     * matches the two pages built in initView.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Checking a button here also fires the RadioGroup listener. That listener sets the
            // page already shown, replays the animation and notifies mpage1.
            switch (position) {
                case 0:
                    no_pai.setChecked(true);
                    max_shoper.setChecked(false);
                    break;
                case 1:
                    no_pai.setChecked(false);
                    max_shoper.setChecked(true);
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

    /**
     * Uses mViewPager, so it works only after initView has run.
     */
    public void setPosition(int position) {
        mViewPager.setCurrentItem(position);
    }
}
