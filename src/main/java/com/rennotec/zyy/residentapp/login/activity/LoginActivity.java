/*
 * Hosts LoginNumberFragment at pager position 0 and LoginMobileFragment at position 1 in a
 * ViewPager, with a RadioGroup kept in step both ways. Checking a button moves the pager, and
 * selecting a page checks the matching button. initView fills the fragment list before setClick
 * builds the adapter from it. The backg view closes this screen and opens MainActivity. The back
 * key exits the whole app only on a second press within three seconds.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.MyPagerAdapter;
import com.rennotec.zyy.residentapp.login.fragment.LoginMobileFragment;
import com.rennotec.zyy.residentapp.login.fragment.LoginNumberFragment;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页面
 */
public class LoginActivity extends BaseNmActivity {

    private MyPagerAdapter adapter;
    /**
     * Order matters: indexes 0 and 1 must match radioButton_01 and radioButton_02 and the
     * positions handled in MyPagerChangeListener.
     */
    List<Fragment> fragments = new ArrayList<>();

    ViewPager view_pager;

    RadioGroup radio_group;
    RadioButton radioButton_01, radioButton_02;

    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    TextView backg;

    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first press always
     * shows the hint.
     */
    private long mExitTime;//退出系统判断时间

    private void initFragment() {
        LoginNumberFragment one = new LoginNumberFragment();
        LoginMobileFragment two = new LoginMobileFragment();
        fragments.add(one);
        fragments.add(two);
    }

    /**
     * 设置监听事件
     */
    private void setClick() {
        view_pager.setOnPageChangeListener(new MyPagerChangeListener());
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
    }

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_login;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Runs before setClick, so the adapter is built over a filled list.
        initFragment();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);

        view_pager = (ViewPager) findViewById(R.id.view_pager);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        radioButton_01 = (RadioButton) findViewById(R.id.login_num);
        radioButton_02 = (RadioButton) findViewById(R.id.login_mobile);
        backg = (TextView) findViewById(R.id.backg);
        // Drawable alpha runs from 0 to 255, so 100 leaves the background about 40% opaque.
        backg.getBackground().setAlpha(100);

        backg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the login screen and opens MainActivity in its place.
                finish();
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // Checking a radio button moves the pager; the reverse direction is handled in
        // MyPagerChangeListener.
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

        //初始化
        setClick();
    }

    @Override
    public void handleMessage(BaseNmActivity context, Message msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled, and returning true stops the default
        // back handling from closing the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出程序
     */
    public void exit() {
        // Example: a press at t shows the hint and stores t. A second press at t+2000 gives 2000,
        // not over 3000, so the app exits, while one at t+3500 shows the hint again and restarts
        // the window.
        if ((System.currentTimeMillis() - mExitTime) > 3000) {// 两次按键的间隔
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            //结束程序
            finish();
            // System.exit(0) ends the whole process after finishing this activity, not just this
            // screen.
            System.exit(0);
        }
    }


    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions other than 0 and 1 leave the buttons as they are.
            switch (position) {
                case 0:
                    radioButton_01.setChecked(true);
                    radioButton_02.setChecked(false);
                    break;
                case 1:
                    radioButton_01.setChecked(false);
                    radioButton_02.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }
}
