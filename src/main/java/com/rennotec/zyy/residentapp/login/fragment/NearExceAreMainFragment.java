/*
 * Hosts a two-page ViewPager of NearExceAreFragment map pages, type 1 and type 2, and keeps it in
 * step with a two-button RadioGroup. Checking a radio button moves the pager and runs the
 * indicator animation through ImageViewAnimationHelper. A swipe checks the matching button, which
 * goes through the same listener, and reports the page to the Page callback. setMpage must be
 * called before any page change, because onPageSelected calls mpage without a null check.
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

public class NearExceAreMainFragment extends BaseRvFragment{
    private ViewPager mViewPager;
    private List<Fragment> fragmentList;
    Intent intent;
    int tab=0;
    public Page mpage;
    RadioButton no_pai;
    RadioButton max_shoper;
    RadioButton max_num;
    RadioButton max_price;
    RadioGroup radio_group;
    private MyPagerAdapter myFragmentPagerAdapter;
    private List<String> tabList;
    private Context mContext;
    ImageView iv_1;
    ImageViewAnimationHelper helper;
    public static NearExceAreMainFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("tab", type);
        NearExceAreMainFragment fragment = new NearExceAreMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_near_exce_new;
    }

    @Override
    protected void initView(View view) {
        mContext=getActivity();
        // Starting page index, 0 when the argument is missing; it is applied in setClick once the
        // pages exist.
        tab=getArguments().getInt("tab",0);
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        tabList.add("周边设备");
        tabList.add("附近商家");

        no_pai= (RadioButton)view. findViewById(R.id.no_pai);
        max_shoper= (RadioButton)view. findViewById(R.id.max_shoper);
        max_num= (RadioButton)view. findViewById(R.id.no_pai);
        max_price= (RadioButton)view. findViewById(R.id.max_shoper);
        radio_group= (RadioGroup)view. findViewById(R.id.radio_group);
        mViewPager= (ViewPager)view. findViewById(R.id.viewpager);
        mViewPager.setOffscreenPageLimit(0);
        iv_1= (ImageView)view.findViewById(R.id.iv_1);
        helper = new ImageViewAnimationHelper(mContext,iv_1,2,32);
        // One page per tab title: index 0 gets type 1 and index 1 gets type 2.
        for (int i = 0; i < tabList.size(); i++) {
            fragmentList.add(NearExceAreFragment.newInstance(i+1));
        }
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the ids of the two bound buttons move the pager; any other id is ignored.
                if(no_pai.getId()==i){
                    mViewPager.setCurrentItem(0);
                    helper.startAnimation(0);
                }else if(max_shoper.getId()==i){
                    mViewPager.setCurrentItem(1);
                    helper.startAnimation(1);
                }
            }
        });
        setClick(tab);
    }

    @Override
    protected void initData() {

    }

    private void setClick(int type) {
        // The listener is attached before the adapter and starting page are set, so choosing the
        // starting page can already reach onPageSelected and mpage.
        mViewPager.addOnPageChangeListener(new MyPagerChangeListener());
        myFragmentPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        setPosition(type);
    }
    public void setPosition(int a){
        mViewPager.setCurrentItem(a);
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {           //页面变化时调用
            switch (i) {
                case 0:
                    // setChecked fires the group's listener, which sets the pager item again and
                    // runs the indicator animation for this page.
                    no_pai.setChecked(true);
                    max_shoper.setChecked(false);
                    setPosition(0);
                    mpage.chosePage(0);
                    break;
                case 1:
                    no_pai.setChecked(false);
                    max_shoper.setChecked(true);
                    setPosition(1);
                    mpage.chosePage(1);
                    break;
            }
        }
        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
    public void setMpage(Page mpage) {
        this.mpage=mpage;
    }
    /**
     * Tells the host which page, 0 or 1, is now selected.
     */
    public interface Page{
       public void chosePage(int index);
    }
}
