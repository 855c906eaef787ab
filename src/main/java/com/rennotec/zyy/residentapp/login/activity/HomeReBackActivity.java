/*
 * Shows a customer's home-recycling orders as three fragment pages in a ViewPager, with a
 * RadioGroup and an animated indicator image kept in step with the pager in both directions.
 * initView binds the views, loads the saved token and customer, and maps radio checks to pages.
 * initData then builds the tabs and fragments and opens the page given by the launch intent's
 * "tab" extra. The add button sends a GetAddressParam request, and resolveResultData routes on the
 * reply to address entry, a prompt dialog, the new-booking screen, a toast or login.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.GetAddressParam;
import com.rennotec.zyy.residentapp.http.result.GetAddressBean;
import com.rennotec.zyy.residentapp.http.result.GetAddressResult;
import com.rennotec.zyy.residentapp.login.fragment.ReHomeCancleFragment;
import com.rennotec.zyy.residentapp.login.fragment.ReHomeFinishFragment;
import com.rennotec.zyy.residentapp.login.fragment.ReHomeIngFragment;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.BiaoJDialog;
import com.rennotec.zyy.residentapp.view.ImageViewAnimationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the BiaoJDialog button callback, so onNoClick and onYestClick handle the prompt
 * shown when the address detail is empty.
 */
public class HomeReBackActivity extends BaseNmActivity implements View.OnClickListener,BiaoJDialog.onButtonClick {
    Intent intent;
    Context mContext;
    ImageView add_reback, back;
    TextView title;
    RadioGroup radio_group;
    RadioButton jiaoyi_ing, jiaoyi_finish, jiaoyi_fail;
    ViewPager viewpager;
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;
    private List<String> tabList;
    SharedPrefUtil sharedPrefUtil;
    String token;
    CustomerBean customerBean;
    ImageView iv_1;
    ImageViewAnimationHelper helper;
    ReHomeIngFragment reHomeIngFragment;
    ReHomeFinishFragment reHomeFinishFragment;
    ReHomeCancleFragment reHomeCancleFragment;
    private List<Fragment> fragmentList;
    /**
     * Index of the page last selected through onPageSelected, passed on as "tab" to
     * AddNewReBackActivity; it stays 0 if no page change has been reported.
     */
    int position;
    BiaoJDialog biaoJDialog;

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Until resolveResultData replaces it, this is the launch intent, and setUI reads its
        // "tab" extra.
        intent = getIntent();
        mContext = this;
        title = (TextView) findViewById(R.id.title);
        title.setText("上门回收");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeReBackActivity.this.finish();
            }
        });
        add_reback = (ImageView) findViewById(R.id.add_reback);
        add_reback.setVisibility(View.VISIBLE);
        add_reback.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_addbinding));
        add_reback.setOnClickListener(this);

        jiaoyi_ing = (RadioButton) findViewById(R.id.jiaoyi_ing);
        jiaoyi_finish = (RadioButton) findViewById(R.id.jiaoyi_finish);
        jiaoyi_fail = (RadioButton) findViewById(R.id.jiaoyi_fail);
        jiaoyi_ing.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        jiaoyi_finish.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        jiaoyi_fail.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        // The indicator image under the radio buttons; startAnimation is given the tab index 0, 1
        // or 2.
        helper = new ImageViewAnimationHelper(mContext, iv_1, 3, 32);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The token and customer are read once here, and getData dereferences customerBean.id, so
        // a customer must already be saved before the add button is used.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);


        // Maps each radio button to the page of the same index (0, 1 or 2) and moves the indicator
        // to it; ids that match no button are ignored.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (jiaoyi_ing.getId() == checkedId) {
                    viewpager.setCurrentItem(0);
                    helper.startAnimation(0);
                } else if (jiaoyi_finish.getId() == checkedId) {
                    viewpager.setCurrentItem(1);
                    helper.startAnimation(1);
                } else if (jiaoyi_fail.getId() == checkedId) {
                    viewpager.setCurrentItem(2);
                    helper.startAnimation(2);
                }

            }
        });

    }

    /**
     * The order of the labels and fragments here must match the indexes used by the radio listener
     * and onPageSelected: 0 for the first button, 1 for the second and 2 for the third.
     */
    private void addData() {
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        tabList.add("进行中");
        tabList.add("交易完成");
        tabList.add("交易失败");
        reHomeIngFragment = ReHomeIngFragment.newInstance();
        reHomeFinishFragment = ReHomeFinishFragment.newInstance();
        reHomeCancleFragment = ReHomeCancleFragment.newInstance();
        fragmentList.add(reHomeIngFragment);
        fragmentList.add(reHomeFinishFragment);
        fragmentList.add(reHomeCancleFragment);

        // The adapter takes the titles and fragments together, so each list needs one entry per
        // page.
        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter(this.getSupportFragmentManager(),
                tabList, fragmentList);
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        viewpager.addOnPageChangeListener(new MyPagerChangeListener());

        // Runs after the adapter is attached, so setCurrentItem has pages to move to.
        setUI();
    }

    @Override
    protected int bindLayout() {
        // The status bar is styled before the layout id is handed back.
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_home_re_back_new;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initData() {
        super.initData();
        // addData uses viewpager, which initView assigns, so initView must run before this.
        addData();
    }

    private void getData() {
        // The reply arrives as a GetAddressResult in resolveResultData.
        taskDataParams(new GetAddressParam(customerBean.id, token), true);
    }

    @Override
    public void resolveResultData(IResult results) {
        super.resolveResultData(results);
        if (results instanceof GetAddressResult) {
            GetAddressResult getAddressResult = (GetAddressResult) results;
            // Only errcode 0 and -100 are handled; any other code leaves the screen unchanged.
            if (getAddressResult.errcode == 0) {
                GetAddressBean getAddressbean = getAddressResult.data;
                // Code "1" opens address entry with TAG 0, the same target the dialog's confirm
                // button uses.
                if (!TextUtils.isEmpty(getAddressbean.code) && getAddressbean.code.equals("1")) {
                    intent = new Intent(this, AddNewAddressActivity.class);
                    intent.putExtra("ADDRESS_CODE", getAddressbean.code);
                    intent.putExtra("TAG", 0);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(getAddressbean.code) && getAddressbean.code.equals("2") && !TextUtils.isEmpty(getAddressbean.unitId)) {
                    // The unit is known but the street detail is empty, so the user is asked to
                    // complete it instead of going on to booking.
                    if (TextUtils.isEmpty(getAddressbean.address)){

                        biaoJDialog = new BiaoJDialog(mContext, "您暂无预约上门详细地址，现在去完善上门地址。", "#2EAE00", 2, "补全地址");
                        biaoJDialog.show();
                        biaoJDialog.setSetOnButtonClick(this);

                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("nick", getAddressbean.nick);
                        intent.putExtra("mobile", getAddressbean.mobile);
                        // The region names are joined with no separator; for example, provinceName
                        // "A", cityName "B" and areaName "C" become "ABC".
                        intent.putExtra("province", getAddressbean.provinceName + getAddressbean.cityName + getAddressbean.areaName);
                        intent.putExtra("unitName", getAddressbean.unitName);
                        intent.putExtra("detail_address", getAddressbean.address);
                        // unitId must be a decimal integer string; any other text makes
                        // Integer.valueOf throw NumberFormatException.
                        intent.putExtra("unitId", Integer.valueOf(getAddressbean.unitId));
                        intent.putExtra("tab",position);
                        intent.setClass(this, AddNewReBackActivity.class);
                        startActivity(intent);
                        // This screen closes after the booking screen starts, so going back from
                        // that screen does not return here.
                        finish();
                    }
                } else {
                    ToastU.showShort(mContext, "该小区不支持预约上门业务");
                }
            } else if (getAddressResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Repeated taps within the utility's time window are dropped, so only one address request
        // goes out per burst.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.add_reback://添加回收预约
                getData();
                break;
        }
    }


    @Override
    public void onNoClick() {
        // biaoJDialog is created in resolveResultData before this listener is registered, so it is
        // set whenever this callback runs.
        biaoJDialog.dismiss();
    }

    @Override
    public void onYestClick() {
        biaoJDialog.dismiss();
        Intent intent = new Intent(mContext, AddNewAddressActivity.class);
        intent.putExtra("TAG", 0);
        intent.putExtra("ADDRESS_CODE", "1");
        startActivity(intent);
    }

    public class MyPagerChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int index) {
            // Saved so that a new booking started from this page passes its index as "tab".
            position = index;
            switch (index) {
                case 0:
                    // Checking a button fires the radio group listener, which calls setCurrentItem
                    // with the same index and restarts the indicator animation. Each case also
                    // makes only the selected button bold.
                    jiaoyi_ing.setChecked(true);
                    jiaoyi_finish.setChecked(false);
                    jiaoyi_fail.setChecked(false);
                    jiaoyi_ing.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    jiaoyi_finish.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    jiaoyi_fail.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 1:
                    jiaoyi_ing.setChecked(false);
                    jiaoyi_finish.setChecked(true);
                    jiaoyi_fail.setChecked(false);
                    jiaoyi_ing.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    jiaoyi_finish.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    jiaoyi_fail.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 2:
                    jiaoyi_ing.setChecked(false);
                    jiaoyi_finish.setChecked(false);
                    jiaoyi_fail.setChecked(true);
                    jiaoyi_ing.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    jiaoyi_finish.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    jiaoyi_fail.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
            }

        }

    }

    public void setUI() {
        // This defaults to 0, which matches the bold first button set in initView. For example, a
        // launch with "tab" 2 moves the pager to the third page, which fires onPageSelected to
        // update the buttons.
        int tab = intent.getIntExtra("tab", 0);
        viewpager.setCurrentItem(tab);
    }
}
