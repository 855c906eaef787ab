/*
 * Shows a swipeable intro of three image pages with a row of indicator dots and a start button.
 * initView reads the saved token, then builds the pages in initViewPager before initPoint, which
 * sizes the dots from the page list. onPageSelected keeps the dots and the button's visibility in
 * step with the current page. The button opens MainActivity when a token is stored, otherwise
 * LoginActivity, and closes this screen.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.GuidePageAdapter;
import com.rennotec.zyy.residentapp.common.CommonParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */

public class GuideActivity extends BaseNmActivity implements ViewPager.OnPageChangeListener {
    private ViewPager vp;
    private ViewGroup vg;
    /**
     * Only a scratch reference while the dots are built.
     */
    private ImageView iv_point;// 圆点
    /**
     * One dot per page; index i belongs to page i.
     */
    private ImageView[] ivPointArray;
    private Button ib_start;
    private List<View> viewList;
    /**
     * Its length sets both the page count and the last-page check in onPageSelected.
     */
    private int[] imageIdArray;// 图片ID数组
    private Context mContext;
    String token;

    @Override
    protected int bindLayout() {
        // Runs in bindLayout, before the layout is applied, because a window feature must be
        // requested before the content view is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //去除title

        return R.layout.layout_guide_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext=this;
        // The token is read once at startup and decides the start button's target.
        token = SharedPrefUtil.getInstance(mContext).getString(CommonParam.SAVE_TOKEN);
        //绑定控件
        ib_start = (Button) findViewById(R.id.guide_ib_start);
        vg = (ViewGroup) findViewById(R.id.guide_ll_point);
        vp = (ViewPager) findViewById(R.id.guide_vp);

        // Must come first: initPoint reads viewList, which is created here.
        initViewPager();
        initPoint();

        ib_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true for both null and "", so a missing token also leads to
                // login.
                if (!TextUtils.isEmpty(token)){
                    Intent intent=new Intent();
                    intent.setClass(mContext, MainActivity.class);
                    startActivity(intent);
                }else{

                    Intent intent=new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                }

                // Closing the guide keeps the back key from returning to it.
                finish();
            }
        });
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    /**
     * 初始化原点
     */
    private void initPoint() {
        ivPointArray = new ImageView[viewList.size()];

        for (int i = 0; i < viewList.size(); i++) {
            iv_point = new ImageView(this);
            iv_point.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            iv_point.setPadding(0, 0, 0, 0);// left top right bottom

            ivPointArray[i] = iv_point;

            // The pager starts on page 0, so the first dot starts selected.
            if (i == 0) {
                iv_point.setBackgroundResource(R.drawable.spot_rotation_selected);
            } else {
                iv_point.setBackgroundResource(R.drawable.spot_rotation_default);
            }

            // Dots are added in page order, so the dot at index i matches page i.
            vg.addView(ivPointArray[i]);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Three entries give three pages and three dots.
        imageIdArray = new int[]{
                R.drawable.ic_add_more,
                R.drawable.ic_add_more,
                R.drawable.ic_add_more};
        viewList = new ArrayList<View>();

        // 初始化引导图片列表
        for (int i = 0; i < imageIdArray.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundResource(imageIdArray[i]);
            viewList.add(imageView);
        }

        // 设置Adapter
        vp.setAdapter(new GuidePageAdapter(viewList));
        // 绑定回调
        vp.setOnPageChangeListener(this);
    }

    /**
     * 当滑动状态改变时调用
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // state==1的时辰默示正在滑动，state==2的时辰默示滑动完毕了，state==0的时辰默示什么都没做。
    }

    /**
     * 当前页面被滑动时调用
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position :当前页面，及你点击滑动的页面
        // positionOffset:当前页面偏移的百分比
        // positionOffsetPixels:当前页面偏移的像素位置
    }

    /**
     * 当新的页面被选中时调用
     */
    @Override
    public void onPageSelected(int position) {
        // 设置底部小点选中状态
        for (int i = 0; i < imageIdArray.length; i++) {
            // Each pass re-marks the selected dot and resets any other one, so for position 2 dots
            // 0 and 1 end as default and dot 2 as selected.
            ivPointArray[position].setBackgroundResource(R.drawable.spot_rotation_selected);
            if (position != i) {
                ivPointArray[i].setBackgroundResource(R.drawable.spot_rotation_default);
            }
        }

        // 判断是否是最后一页，若是则显示按钮
        if (position == imageIdArray.length - 1) {
            // Shown only on the last page, index 2 of three; before the first page change its
            // visibility is whatever the layout sets.
            ib_start.setVisibility(View.VISIBLE);
        } else {
            ib_start.setVisibility(View.GONE);
        }
    }
}
