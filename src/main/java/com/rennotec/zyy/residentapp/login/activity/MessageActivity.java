/*
 * Message centre with four tabs: community notices, home pickup, inspection feedback and system
 * messages. A radio group and a pager are kept in step both ways. A radio choice moves the pager
 * and animates the indicator image, and a page change re-checks the radios and bolds the selected
 * one. The starting page comes from the intent: a "type" string maps to a fixed page, and
 * otherwise the "tab" extra is used.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.zyy.residentapp.login.fragment.message.CommunityNotificationFragment;
import com.rennotec.zyy.residentapp.login.fragment.message.ReBackHomeNotificationFragment;
import com.rennotec.zyy.residentapp.login.fragment.message.SysNotificationFragment;
import com.rennotec.zyy.residentapp.login.fragment.message.XunJianNotificationFragment;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.ImageViewAnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseNmActivity {
    ImageView back;
    /**
     * The four tab buttons, in page order 0 to 3.
     */
    RadioButton cn_id, rb_id, xj_id, sys_id;
    RadioGroup radio_group;
    Context mContext;
    TextView title;
    ViewPager viewpager;
    private List<String> tabList;
    private List<Fragment> fragmentList;
    CommunityNotificationFragment communityNotificationFragment;
    ReBackHomeNotificationFragment reBackHomeNotificationFragment;
    XunJianNotificationFragment xunJianNotificationFragment;
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;
    SysNotificationFragment sysNotificationFragment;
    Intent intent;
    /**
     * Fallback starting page from the intent extra "tab" (default 0). It is used when there is no
     * "type" extra.
     */
    int tab;
    ImageViewAnimationHelper helper;
    ImageView iv_1;

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_message;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = MessageActivity.this;
        intent = getIntent();
        tab = intent.getIntExtra("tab", 0);
        title = findViewById(R.id.title);
        title.setText("消息");
        back = findViewById(R.id.capture_imageview_back);
        cn_id = findViewById(R.id.cn_id);
        rb_id = findViewById(R.id.rb_id);
        xj_id = findViewById(R.id.xj_id);
        sys_id = findViewById(R.id.sys_id);

        // The initial bolding matches page 0, the pager's default page.
        cn_id.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //设置字体为加粗
        rb_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 字体不加粗
        xj_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 字体不加粗
        sys_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 字体不加粗
        radio_group = findViewById(R.id.radio_group);
        iv_1 = findViewById(R.id.iv_1);
        // Drives the indicator image iv_1. startAnimation is given the index of the selected tab.
        helper = new ImageViewAnimationHelper(mContext, iv_1, 4, 32);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Each button maps to a fixed page index. A checkedId matching none of the four leaves the
        // pager and indicator unchanged.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (cn_id.getId() == checkedId) {
                    viewpager.setCurrentItem(0);
                    helper.startAnimation(0);
                } else if (rb_id.getId() == checkedId) {
                    viewpager.setCurrentItem(1);
                    helper.startAnimation(1);
                } else if (xj_id.getId() == checkedId) {
                    viewpager.setCurrentItem(2);
                    helper.startAnimation(2);
                } else if (sys_id.getId() == checkedId) {
                    viewpager.setCurrentItem(3);
                    helper.startAnimation(3);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // addData needs viewpager, which initView looks up, so initView must already have run.
        super.initData();
        addData();

    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {

    }


    private void addData() {
        // tabList titles and fragmentList entries are added in the same order. Position n of each
        // belongs to the same page, and that order fixes the indexes used by the radio listener
        // and by MyPagerChangeListener.
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        tabList.add("社区通知");
        tabList.add("上门回收");
        tabList.add("巡检反馈");
        tabList.add("系统消息");

        communityNotificationFragment = CommunityNotificationFragment.newInstance();
        reBackHomeNotificationFragment = ReBackHomeNotificationFragment.newInstance();
        xunJianNotificationFragment = XunJianNotificationFragment.newInstance();
        sysNotificationFragment = SysNotificationFragment.newInstance();


        fragmentList.add(communityNotificationFragment);
        fragmentList.add(reBackHomeNotificationFragment);
        fragmentList.add(xunJianNotificationFragment);
        fragmentList.add(sysNotificationFragment);
        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        viewpager.addOnPageChangeListener(new MyPagerChangeListener());
        // Called only after the adapter is set, because setCurrentItem needs pages to exist.
        setTab();
    }

    /**
     * A "type" extra takes precedence over "tab". "0" opens page 2, "1" opens page 3, and both "2"
     * and "3" open page 1. Any other type string leaves the pager on its current page.
     */
    public void setTab() {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String type = extras.getString("type");
            if (mMyFragmentPagerAdapter != null && tabList.size() >= 0) {
                if (type != null) {
                    if (type.equals("0")) {
                        viewpager.setCurrentItem(2);
                    } else if (type.equals("1")) {
                        viewpager.setCurrentItem(3);
                    } else if (type.equals("2")) {
                        viewpager.setCurrentItem(1);
                    } else if (type.equals("3")) {
                        viewpager.setCurrentItem(1);
                    }
                } else {
                    // With no "type" string, the "tab" index is used, as it is when there are no
                    // extras at all.
                    viewpager.setCurrentItem(tab);
                }
            }
        } else {
            viewpager.setCurrentItem(tab);

        }


    }

    /**
     * Keeps the radio group in step when the page changes, including by swipe. Checking a button
     * inside the RadioGroup also fires the group's listener, which sets the same page again and
     * runs the indicator animation.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Each case checks exactly one button and bolds only that button. Positions outside 0
            // to 3 change nothing.
            switch (position) {
                case 0:
                    cn_id.setChecked(true);
                    rb_id.setChecked(false);
                    xj_id.setChecked(false);
                    sys_id.setChecked(false);
                    sys_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 字体不加粗
                    cn_id.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //设置字体为加粗
                    rb_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 字体不加粗
                    xj_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 字体不加粗
                    break;
                case 1:
                    cn_id.setChecked(false);
                    rb_id.setChecked(true);
                    xj_id.setChecked(false);
                    sys_id.setChecked(false);
                    sys_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 字体不加粗
                    cn_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 字体不加粗
                    rb_id.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //设置字体为加粗
                    xj_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 字体不加粗
                    break;
                case 2:
                    cn_id.setChecked(false);
                    rb_id.setChecked(false);
                    xj_id.setChecked(true);
                    sys_id.setChecked(false);
                    sys_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 字体不加粗
                    cn_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 字体不加粗
                    rb_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 字体不加粗
                    xj_id.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //设置字体为加粗

                    break;
                case 3:
                    cn_id.setChecked(false);
                    rb_id.setChecked(false);
                    xj_id.setChecked(false);
                    sys_id.setChecked(true);
                    cn_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 字体不加粗
                    rb_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 字体不加粗
                    xj_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 字体不加粗
                    sys_id.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //设置字体为加粗
                    break;

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


}
