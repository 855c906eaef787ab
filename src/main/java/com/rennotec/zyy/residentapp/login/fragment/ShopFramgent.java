/*
 * Builds the store screen as two tabs, each backed by a child fragment in a ViewPager. The tab
 * titles and the pages are kept in two lists whose indices must match, and both lists are handed
 * to the pager adapter. The TabLayout is then linked to the pager. CommView draws the text style
 * of each tab, and a selection listener re-styles a tab whenever it gains or loses selection.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.base.BaseRvLazyFragment;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.zyy.residentapp.common.CommView;
import com.rennotec.zyy.residentapp.login.fragment.shopfragment.DuiHuanShopFragment;
import com.rennotec.zyy.residentapp.utils.TabLayoutWidth;

import java.util.ArrayList;
import java.util.List;

public class ShopFramgent extends BaseRvLazyFragment {
    TextView    title;
    ImageView   message;
    TabLayout   tablayout;
    ViewPager   viewpager;
    CommView    commView;

    /**
     * Parallel to fragmentList: index 0 is the points store, index 1 the exchange-machine gifts.
     */
    private List<String> tabList;
    private List<Fragment> fragmentList;
    ShopCoreNewFragment scoreShopFragment;
    DuiHuanShopFragment duiHuanShopFragment;
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;

    public static ShopFramgent newInstance() {
        Bundle bundle = new Bundle();
        ShopFramgent fragment = new ShopFramgent();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView(View parentView) {
        tablayout = (TabLayout)parentView.findViewById(R.id.tablayout);
        viewpager = (ViewPager)parentView.findViewById(R.id.viewpager);
        title = (TextView)parentView.findViewById(R.id.title);
        title.setText("商城");
        message = (ImageView)parentView.findViewById(R.id.message);
        message.setVisibility(View.GONE);
        addData();
    }

    @Override
    protected void initData() {

    }
    private void addData() {
        // Sets each tab's width through the shared helper before any tabs are added.
        TabLayoutWidth.setTabWidth(tablayout, 150);
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        tabList.add("积分商城");
        tabList.add("兑换机礼品");

        scoreShopFragment  = ShopCoreNewFragment.newInstance();
        duiHuanShopFragment = DuiHuanShopFragment.newInstance();
        fragmentList.add(scoreShopFragment);
        fragmentList.add(duiHuanShopFragment);

        tablayout.addTab(tablayout.newTab().setText(tabList.get(0)));
        tablayout.addTab(tablayout.newTab().setText(tabList.get(1)));

        // The child fragment manager is used because the pages are nested inside this fragment.
        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getChildFragmentManager(), tabList, fragmentList);
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        // The TabLayout is linked only after the adapter is set, so tab selection and paging stay
        // in step.
        tablayout.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
        commView = new CommView(getActivity(), tabList, 0);
        commView.listTab(tablayout);
        // The listener below fires only on later changes, so the tab selected at start is styled
        // here by hand.
        commView.updateTabStyleTextView(tablayout.getTabAt(tablayout.getSelectedTabPosition()), true);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                commView.updateTabStyleTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                commView.updateTabStyleTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
