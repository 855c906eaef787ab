/*
 * Shows four ShopExceFramgent pages in a ViewPager under a radio-button tab bar and keeps the two
 * in step in both directions. Checking a button moves the pager to its index and animates the
 * indicator image iv_1. Selecting a page checks the matching button and bolds its label through
 * MyPagerChangeListener. initView wires the views and the radio listener. initData then builds the
 * titles and fragments, attaches the adapter and finally selects the starting page from the "tab"
 * intent extra. The index order is 0 all, 1 exce_ed, 2 exce_cancle, 3 exce_ing, and the radio
 * listener, addData and onPageSelected must all keep that same order.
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
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.zyy.residentapp.login.fragment.ShopExceFramgent;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.ImageViewAnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class ShopExceActivity extends BaseNmActivity implements View.OnClickListener {

    Context mContext;
    TextView title;
    ImageView back;
    SharedPrefUtil sharedPrefUtil;
    /**
     * tabList and fragmentList run in parallel: entry i of tabList is the title for fragment i,
     * and addData fills both.
     */
    private List<String> tabList;
    private List<Fragment> fragmentList;
    /**
     * Kept from initView so that setUI can read the starting tab later.
     */
    Intent intent;
    int position;
    RadioGroup radio_group;
    RadioButton exce_all,exce_ed,exce_ing,exce_cancle;
    ImageView iv_1;
    /**
     * Moves the indicator image iv_1; startAnimation is given the same index as the pager page.
     */
    ImageViewAnimationHelper helper;
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;
    ViewPager viewpager;

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this); //设置沉正式浸式
        StatusBarUtil.setImmersiveStatusBar(this, true); //亮色模式
        return R.layout.shop_exce_fragment;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        intent=getIntent();
        mContext=this;
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        title = (TextView)findViewById(R.id.title);
        title.setText("商城订单兑换");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        exce_all=(RadioButton)findViewById(R.id.exce_all);
        exce_ed=(RadioButton)findViewById(R.id.exce_ed);
        exce_ing=(RadioButton)findViewById(R.id.exce_ing);
        exce_cancle=(RadioButton)findViewById(R.id.exce_cancle);

        // These starting typefaces match page 0. When setUI picks another page, onPageSelected
        // restyles the labels.
        exce_all.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        exce_ed.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        exce_ing.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        exce_cancle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        radio_group=(RadioGroup)findViewById(R.id.radio_group);
        iv_1=(ImageView)findViewById(R.id.iv_1);
        helper =  new ImageViewAnimationHelper(mContext,iv_1,4,32);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button to a page, following the title order in addData.
                // Checking exce_cancle, for example, shows page 2, and checking exce_ing shows
                // page 3.
                if (exce_all.getId()==i){
                    viewpager.setCurrentItem(0);
                    helper.startAnimation(0);
                }else if(exce_ed.getId()==i){
                    viewpager.setCurrentItem(1);
                    helper.startAnimation(1);
                }else if(exce_cancle.getId()==i){
                    viewpager.setCurrentItem(2);
                    helper.startAnimation(2);
                }else if(exce_ing.getId()==i){
                    viewpager.setCurrentItem(3);
                    helper.startAnimation(3);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        addData();
    }

    /**
     * The number of titles sets the number of fragments. Each fragment gets its position through
     * newInstance(i), so a title and its fragment share an index.
     */
    private void addData(){
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        tabList.add("全部订单");
        tabList.add("已兑换");
        tabList.add("已取消");
        tabList.add("待兑换");
        for (int i = 0; i < tabList.size(); i++) {
            ShopExceFramgent shopExceFramgent = ShopExceFramgent.newInstance(i);
            fragmentList.add(shopExceFramgent);
        }
        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(),tabList ,fragmentList);
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        // The listener is attached before setUI runs, so a nonzero starting tab also updates the
        // radio buttons and typefaces.
        viewpager.addOnPageChangeListener(new MyPagerChangeListener());
        setUI();
    }
    /**
     * ViewPager的监听器
     * 当ViewPager中页面的状态发生改变时调用
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        /**
         * Checks the page's button, unchecks the other three, and bolds only the selected label.
         * Checking a button inside the RadioGroup also fires the group's change listener, which
         * calls setCurrentItem and startAnimation with the same index. That is how the indicator
         * follows a swipe.
         */
        @Override
        public void onPageSelected(int i) {
            switch (i) {
                case 0:
                    exce_all.setChecked(true);
                    exce_ed.setChecked(false);
                    exce_ing.setChecked(false);
                    exce_cancle.setChecked(false);

                    exce_all.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    exce_ed.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    exce_ing.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    exce_cancle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 1:
                    exce_all.setChecked(false);
                    exce_ed.setChecked(true);
                    exce_ing.setChecked(false);
                    exce_cancle.setChecked(false);

                    exce_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    exce_ed.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    exce_ing.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    exce_cancle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 2:
                    exce_all.setChecked(false);
                    exce_ed.setChecked(false);
                    exce_cancle.setChecked(true);
                    exce_ing.setChecked(false);

                    exce_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    exce_ed.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    exce_cancle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    exce_ing.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 3:
                    exce_all.setChecked(false);
                    exce_ed.setChecked(false);
                    exce_cancle.setChecked(false);
                    exce_ing.setChecked(true);

                    exce_all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    exce_ed.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    exce_cancle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    exce_ing.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 按传入的tab选中默认页面
     */
    public void setUI(){
        // With no "tab" extra the first page is used. An extra of 3 opens the exce_ing page, and
        // through MyPagerChangeListener it checks exce_ing and bolds its label.
        int tab=intent.getIntExtra("tab",0);
        viewpager.setCurrentItem(tab);
    }
}
