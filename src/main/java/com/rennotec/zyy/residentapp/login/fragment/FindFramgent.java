/*
 * Hosts a tabbed screen of three child fragments in a ViewPager, with a row of three radio buttons
 * acting as tabs and an animated indicator image. Selection flows both ways. Checking a button
 * moves the pager and starts the indicator animation at that index. A page change rechecks the
 * matching button and bolds its label through setCheckUi. Index 0, 1 and 2 name the same tab in
 * the radio listener, the page listener, tabList and fragmentList, so those orders must stay
 * aligned. The starting tab comes from the "type" argument set by newInstance.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.base.BaseRvFragment;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.zyy.residentapp.login.fragment.findframgment.ActionFragment;
import com.rennotec.zyy.residentapp.login.fragment.findframgment.CateNewFragment;
import com.rennotec.zyy.residentapp.login.fragment.findframgment.KnowsFragment;
import com.rennotec.zyy.residentapp.view.ImageViewAnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class FindFramgent extends BaseRvFragment {

    private List<String> tabList;
    private List<Fragment> fragmentList;
    Context mContext;
    RadioGroup radio_group;
    RadioButton news, knows, action;
    ImageView iv_1;
    ImageView message;
    TextView title;
    Drawable rightDrawable;
    private ViewPager mViewPager;
    private MyLayFragmentPagerAdapter myFragmentPagerAdapter;
    CateNewFragment cateNewFragment;
    KnowsFragment knowsFragment;
    ActionFragment actionFragment;
    ImageViewAnimationHelper helper;
    /**
     * Starting tab index, read from the arguments in initView with a default of 0 when the key is
     * absent.
     */
    int type;

    /**
     * Stores the starting tab under the key "type", the same key initView reads back.
     */
    public static FindFramgent newInstance(int tab) {
        Bundle bundle = new Bundle();
        FindFramgent fragment = new FindFramgent();
        fragment.setArguments(bundle);
        bundle.putInt("type", tab);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_common_tab;
    }

    @Override
    protected void initView(View rootView) {
        mContext = getActivity();
        type = getArguments().getInt("type", 0);

        iv_1 = (ImageView) rootView.findViewById(R.id.iv_1);
        news = (RadioButton) rootView.findViewById(R.id.news);
        knows = (RadioButton) rootView.findViewById(R.id.knows);
        action = (RadioButton) rootView.findViewById(R.id.action);
        // The first button starts bold to match page 0; after that, setCheckUi keeps the bold
        // label in step with the checked button.
        news.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        knows.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        action.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        radio_group = (RadioGroup) rootView.findViewById(R.id.radio_group);
        // Titles and fragments are added in the same order, so position i in both lists describes
        // the same tab for the adapter.
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<Fragment>();
        tabList.add("分类新闻");
        tabList.add("分类知识");
        tabList.add("宣传活动");
        cateNewFragment = CateNewFragment.newInstance();
        knowsFragment = KnowsFragment.newInstance();
        actionFragment = ActionFragment.newInstance();
        fragmentList.add(cateNewFragment);
        fragmentList.add(knowsFragment);
        fragmentList.add(actionFragment);
        // The indicator helper animates iv_1; the index it is given later uses the same 0 to 2 tab
        // order as the pager.
        helper = new ImageViewAnimationHelper(mContext,iv_1, 3.0f, 30.0f);
        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the hosting activity.
        myFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getChildFragmentManager(), tabList, fragmentList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        // Registered before setPosition, so the starting page selection can reach onPageSelected
        // and restyle the buttons.
        mViewPager.addOnPageChangeListener(new MyPagerChangeListener());
        // This runs before the radio listener is attached, so this first selection cannot trigger
        // a radio callback; the indicator is moved here directly.
        setPosition(type);
        // The indicator is animated here for the starting tab because no radio listener exists yet
        // to do it.
        helper.startAnimation(type);

        rightDrawable = getResources().getDrawable(R.drawable.squ_slider);
        // Maps the checked button to its page index and its indicator position; an id matching
        // none of the three buttons changes nothing.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (news.getId() == checkedId) {
                    mViewPager.setCurrentItem(0);
                    helper.startAnimation(0);
                } else if (knows.getId() == checkedId) {
                    mViewPager.setCurrentItem(1);
                    helper.startAnimation(1);
                } else if (action.getId() == checkedId) {
                    mViewPager.setCurrentItem(2);
                    helper.startAnimation(2);
                }
            }
        });
        title = (TextView) rootView.findViewById(R.id.title);
        // The shared tab layout's header is reused: the title gets this screen's name and the
        // message icon is hidden.
        title.setText("发现");
        message = (ImageView) rootView.findViewById(R.id.message);
        message.setVisibility(View.GONE);

    }

    /**
     * Moves the pager only; button state follows through MyPagerChangeListener. ViewPager clamps a
     * position outside its pages to the nearest valid one, so 5 would select page 2.
     */
    public void setPosition(int position) {
        mViewPager.setCurrentItem(position);
    }


    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            // Restyles the tab row after a swipe or a programmatic page change; positions other
            // than 0 to 2 fall through unchanged.
            switch (arg0) {
                case 0:
                    setCheckUi(true, false, false,
                            Typeface.BOLD, Typeface.NORMAL, Typeface.NORMAL);
                    break;
                case 1:
                    setCheckUi(false, true, false, Typeface.NORMAL, Typeface.BOLD, Typeface.NORMAL);
                    break;
                case 2:
                    setCheckUi(false, false, true, Typeface.NORMAL, Typeface.NORMAL, Typeface.BOLD);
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
     * Sets checked state and label weight together, so the bold label always matches the checked
     * button; every caller passes exactly one true with BOLD in the same slot. Checking a button
     * here may also fire the radio group listener, which sets the pager to the page it is already
     * on.
     */
    private void setCheckUi(boolean newsBoo, boolean knowsBoo, boolean actionBoo, int newsInt, int knowsInt, int actionInt) {
        news.setChecked(newsBoo);
        knows.setChecked(knowsBoo);
        action.setChecked(actionBoo);
        news.setTypeface(Typeface.defaultFromStyle(newsInt));
        knows.setTypeface(Typeface.defaultFromStyle(knowsInt));
        action.setTypeface(Typeface.defaultFromStyle(actionInt));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {

    }
}
