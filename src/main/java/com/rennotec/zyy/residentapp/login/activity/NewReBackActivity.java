/*
 * Shows delivery and recycling records as four swipeable pages under a row of radio tabs, with an
 * animated indicator under the selected tab. The pager and the radio group drive each other.
 * Checking a radio moves the pager and the indicator, and a page change checks the matching radio
 * and bolds its label. The first three pages are ReBackFragment for indices 0 to 2, and the fourth
 * is StartFragment. The starting page comes from the "tab" intent extra.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.zyy.residentapp.login.fragment.ReBackFragment;
import com.rennotec.zyy.residentapp.login.fragment.StartFragment;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.ImageViewAnimationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 投递回收记录
 */
public class NewReBackActivity extends BaseNmActivity implements View.OnClickListener {
    ImageView capture_imageview_back;
    TextView title;
    /**
     * Holds the four pages in tab order. Index i here must line up with tabList and with the
     * radios news, knows, action and start for the listeners to agree.
     */
    private List<Fragment> fragmentList;
    private MyLayFragmentPagerAdapter myFragmentPagerAdapter;
    private List<String>tabList;
    private Context mContext;
    private ViewPager mViewPager;
    /**
     * Radios in tab order: news is 0, knows is 1, action is 2, start is 3.
     */
    RadioButton news,knows,action,start;
    RadioGroup radio_group;
    Intent intent;
    ImageViewAnimationHelper helper;
    ImageView iv_1;

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.new_re_back_activity;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        intent=getIntent();
        mContext=this;
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        tabList.add("投递记录");
        tabList.add("人工回收");
        tabList.add("上门回收");
        tabList.add("非智评星");

        // Each index gets its own fragment instance, created with that same index as its argument.
        for (int i=0;i<tabList.size();i++){
            if (i==0){
                fragmentList.add(ReBackFragment.newInstance(0));
            }else if (i==1){
                fragmentList.add(ReBackFragment.newInstance(1));
            }else if (i==2){
                fragmentList.add(ReBackFragment.newInstance(2));
            }else if (i==3){
                fragmentList.add(StartFragment.newInstance(3));
            }

        }
        mViewPager=(ViewPager)findViewById(R.id.viewpager);
        // The adapter takes titles and fragments as parallel lists, both of size four.
        myFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new MyPagerChangeListener());
        iv_1=(ImageView)findViewById(R.id.iv_1);
        // Created before setUI runs, because a page change triggered there reaches
        // helper.startAnimation through the radio listener.
        helper=new ImageViewAnimationHelper(mContext,iv_1,4.0f,32.0f);
        title=(TextView)findViewById(R.id.title);
        title.setText("投递回收记录");
        capture_imageview_back=(ImageView)findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        news=(RadioButton)findViewById(R.id.news);
        knows=(RadioButton)findViewById(R.id.knows);
        action=(RadioButton)findViewById(R.id.action);
        start=(RadioButton)findViewById(R.id.start);
        // Starts with only the first tab's label bold, to match page 0.
        news.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        knows.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        action.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        start.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        //监听切换
        radio_group=(RadioGroup)findViewById(R.id.radio_group);
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked radio picks the page, and the same index is passed to the indicator
                // animation.
                if (news.getId()==checkedId){
                    mViewPager.setCurrentItem(0);
                    helper.startAnimation(0);
                }else if (knows.getId()==checkedId){
                    mViewPager.setCurrentItem(1);
                    helper.startAnimation(1);
                }else if (action.getId()==checkedId){
                    mViewPager.setCurrentItem(2);
                    helper.startAnimation(2);
                }else if (start.getId()==checkedId){
                    mViewPager.setCurrentItem(3);
                    helper.startAnimation(3);
                }
            }
        });
        setUI();
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onClick(View view) {
        // Taps that the limiter reports as coming too soon after the previous one are dropped.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * setChecked on a radio in the group fires the group listener above, so a swipe also runs
         * the indicator animation. That listener's setCurrentItem then targets the page already
         * shown.
         */
        @Override
        public void onPageSelected(int position) {
            // Each case checks one radio and bolds only its label. Any position outside 0 to 3
            // changes nothing.
            switch (position) {
                case 0:
                    news.setChecked(true);
                    knows.setChecked(false);
                    action.setChecked(false);
                    start.setChecked(false);
                    start.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    news.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    knows.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    action.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 1:
                    news.setChecked(false);
                    knows.setChecked(true);
                    action.setChecked(false);
                    start.setChecked(false);
                    start.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    news.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    knows.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    action.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 2:
                    news.setChecked(false);
                    knows.setChecked(false);
                    action.setChecked(true);
                    start.setChecked(false);
                    start.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    news.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    knows.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    action.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case 3:
                    news.setChecked(false);
                    knows.setChecked(false);
                    action.setChecked(false);
                    start.setChecked(true);
                    start.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    news.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    knows.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    action.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
            }
        }
    }

    /**
     * Called last in initView, once the pager, radios and listeners exist, so jumping to the
     * requested page also updates the tabs. For example, tab 2 selects page 2, checks action and
     * moves the indicator to 2. A missing extra means page 0.
     */
    public void setUI() {
        int type=intent.getIntExtra("tab",0);
        mViewPager.setCurrentItem(type);
    }
}
