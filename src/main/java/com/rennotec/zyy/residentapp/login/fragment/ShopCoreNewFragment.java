/*
 * Shows four score-shop list pages in a ViewPager and keeps a row of four radio buttons in step
 * with it. Tab titles and ScoreShopNewFragment pages are built together in initTabData, so index i
 * of each list belongs to the same page, and both lists go to the pager adapter. Checking a radio
 * button moves the pager and starts the indicator animation for that index. Selecting a page, by
 * swipe or by code, checks the matching button and bolds only its label. The two listeners feed
 * each other, so the button order 0 to 3 must be the same in both.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rennotec.wdfmodule.module.base.BaseRvFragment;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.zyy.residentapp.view.ImageViewAnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class ShopCoreNewFragment extends BaseRvFragment {

    private ViewPager mViewPager;
    private MyLayFragmentPagerAdapter myFragmentPagerAdapter;
    /**
     * Tab titles, one per page; position i here must match position i in fragmentList, since the
     * adapter receives both lists.
     */
    private List<String> tabList;
    private List<Fragment> fragmentList;
    Context mContext;



    /**
     * Buttons in page order: all_goods is page 0, exce_more 1, kucun_more 2 and score_less 3.
     * onCheckedChanged and onPageSelected both hard-code this mapping.
     */
    RadioButton  all_goods,  exce_more,kucun_more,  score_less;
    RadioGroup radio_group;
    /**
     * Rebuilds both lists from scratch on each call. The page count comes from tabList.size(), so
     * each added title adds a page made by ScoreShopNewFragment.newInstance with that title's
     * index.
     */
    private void initTabData(){
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        tabList.add("全部商品");
        tabList.add("兑换最多");
        tabList.add("库存最多");
        tabList.add("积分最少");

        for (int i = 0; i < tabList.size(); i++){
            fragmentList.add(ScoreShopNewFragment.newInstance(i));
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_score_tab;
    }
    /**
     * The argument bundle stays empty; no values are passed to this fragment.
     */
    public static ShopCoreNewFragment newInstance() {
        Bundle bundle = new Bundle();
        ShopCoreNewFragment fragment = new ShopCoreNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    LinearLayout linearLayout;
    ImageView iv_1;
    ImageViewAnimationHelper helper;
    @Override
    protected void initView(View view) {
        // Must run first, because the adapter built below needs the filled tabList and
        // fragmentList.
        initTabData();
        // mContext has to be set before the animation helper is built, since the helper takes it
        // as its first argument.
        mContext=getActivity();
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);

        all_goods = ((RadioButton) view.findViewById(R.id.all_goods));
        exce_more = ((RadioButton) view.findViewById(R.id.exce_more));
        kucun_more = ((RadioButton) view.findViewById(R.id.kucun_more));
        score_less = ((RadioButton) view.findViewById(R.id.score_less));
        iv_1=(ImageView)view.findViewById(R.id.iv_1);

        // Sets the starting look by hand: page 0 shows all_goods in bold and the others in normal
        // weight, the same state onPageSelected(0) would set.
        all_goods.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        exce_more.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        kucun_more.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        score_less.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        radio_group=(RadioGroup)view.findViewById(R.id.radio_group);

        helper = new ImageViewAnimationHelper(mContext,iv_1,4f,30f);
        // getChildFragmentManager is used because the pages are nested inside this fragment rather
        // than the activity.
        myFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getChildFragmentManager(),
                tabList, fragmentList);

        mViewPager.setAdapter(myFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new MyPagerChangeListener());

        linearLayout=(LinearLayout)view.findViewById(R.id.tab);
        // The tab container is hidden at start, and nothing in this class shows it again.
        linearLayout.setVisibility(View.GONE);

        // Maps the checked button id to a page index. For example, checking kucun_more moves the
        // pager to page 2 and runs helper.startAnimation(2). An id that matches no button is
        // ignored.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (all_goods.getId() == i) {
                    mViewPager.setCurrentItem(0);
                    helper.startAnimation(0);


                } else if (exce_more.getId() == i) {
                    mViewPager.setCurrentItem(1);
                    helper.startAnimation(1);


                } else if (kucun_more.getId() == i) {
                    mViewPager.setCurrentItem(2);

                    helper.startAnimation(2);


                } else if (score_less.getId() == i) {

                    mViewPager.setCurrentItem(3);
                    helper.startAnimation(3);

                }
            }
        });

        // After setAdapter the pager is already on page 0, so this call may not fire
        // onPageSelected; that is why the initial bold state is set above.
        setPosition(0);

    }

    /**
     * Goes through the pager, so on a real page change onPageSelected checks the matching button.
     * That check in turn fires the radio group listener and its animation.
     */
    public void setPosition(int position) {
        mViewPager.setCurrentItem(position);
    }
    /**
     * Only onPageSelected does any work; the two scroll callbacks are empty.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Each case checks one button and bolds it, then clears and un-bolds the other three.
            // When a swipe checks a new button, the radio group listener fires, starts the
            // animation and asks for the page already shown. Indices outside 0 to 3 match no case
            // and leave the buttons unchanged.
            switch (arg0) {
                case 0:
                    all_goods.setChecked(true);
                    exce_more.setChecked(false);
                    kucun_more.setChecked(false);
                    score_less.setChecked(false);


                    all_goods.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    exce_more.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    kucun_more.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    score_less.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    break;
                case 1:

                    all_goods.setChecked(false);
                    exce_more.setChecked(true);
                    kucun_more.setChecked(false);
                    score_less.setChecked(false);


                    all_goods.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    exce_more.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    kucun_more.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    score_less.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


                    break;
                case 2:



                    all_goods.setChecked(false);
                    exce_more.setChecked(false);
                    kucun_more.setChecked(true);
                    score_less.setChecked(false);


                    all_goods.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    exce_more.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    kucun_more.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    score_less.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    break;

                case 3:


                    all_goods.setChecked(false);
                    exce_more.setChecked(false);
                    kucun_more.setChecked(false);
                    score_less.setChecked(true);


                    all_goods.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    exce_more.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    kucun_more.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    score_less.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    break;
            }

        }
    }



    /**
     * No data is loaded at this level.
     */
    @Override
    protected void initData() {

    }


}
