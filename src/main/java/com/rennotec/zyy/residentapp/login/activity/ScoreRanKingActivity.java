/*
 * Shows two ranking pages in a ViewPager, switched by a radio group whose checked button is drawn
 * in bold with an animated indicator under it, and lets the user share a screenshot of the screen.
 * initView asks for storage permission, binds the views and wires the back, share and tab
 * listeners. initData then builds the two pages from ScoreRanKingFragment. The radio group moves
 * the pager, and the pager's page listener checks the matching radio button, so taps and swipes
 * stay in step. The share button saves a screenshot path, opens a bottom dialog, and that dialog's
 * buttons send the file to the app with package com.tencent.mm through Share2 when that package is
 * installed.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.MyLayFragmentPagerAdapter;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.login.fragment.ScoreRanKingFragment;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.view.ButtomDialogView;
import com.rennotec.zyy.residentapp.view.ImageViewAnimationHelper;
import com.rennotec.zyy.residentapp.view.ScreenShot;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScoreRanKingActivity extends BaseNmActivity implements View.OnClickListener {
    RadioGroup radio_group;
    RadioButton my, all;
    ViewPager viewpager;
    ImageView iv_1;
    private List<String> tabList;
    private List<Fragment> fragmentList;
    MyLayFragmentPagerAdapter mMyFragmentPagerAdapter;
    ScoreRanKingFragment scoreRanKingFragment;
    ImageViewAnimationHelper helper;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    Intent intent;
    Context mContext;
    ImageView back;
    TextView title;
    ButtomDialogView buttomDialogView;
    View inflate;
    LinearLayout share_moments, share_wechat;
    LayoutInflater layoutInflater;
    /**
     * Path returned by ScreenShot.shoot. The dialog opens only when this is non-empty, and the
     * share buttons read it through getShareFileUri.
     */
    String image;
    TextView tv_cancel;
    ImageView add_reback;

    @Override
    protected int bindLayout() {
        return R.layout.activity_score_run_king;
    }

    @Override
    protected void initView() {
        super.initView();
        intent = getIntent();
        mContext = this;
        // If not every storage permission is granted, requestPermission toasts and finishes the
        // activity.
        requestPermission();
        title = findViewById(R.id.title);
        // The title text comes from the "title" extra of the starting intent.
        title.setText(intent.getStringExtra("title"));
        back = findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        my = (RadioButton) findViewById(R.id.my);
        all = (RadioButton) findViewById(R.id.all);
        my.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        helper = new ImageViewAnimationHelper(mContext, iv_1, 2.0f, 32);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        add_reback = findViewById(R.id.add_reback);
        add_reback.setVisibility(View.VISIBLE);
        add_reback.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_share));
        add_reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty path means the capture failed, so a toast is shown instead of the
                // dialog.
                image = ScreenShot.shoot(ScoreRanKingActivity.this);
                if(!TextUtils.isEmpty(image)){
                    showButtomDialog();
                }else {
                    ToastU.showShort(mContext,"屏幕截取失败，无法分享，请检查存储权限是否打开");
                }
            }
        });
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button picks the page and the indicator position: my gives 0 and all
                // gives 1.
                if (my.getId() == checkedId) {
                    viewpager.setCurrentItem(0);
                    helper.startAnimation(0);
                } else if (all.getId() == checkedId) {
                    viewpager.setCurrentItem(1);
                    helper.startAnimation(1);
                }
            }
        });
    }

    @Override
    protected void initExtra() {
    }

    @Override
    protected void initData() {
        super.initData();
        addData();
    }

    private void addData() {
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        tabList.add("小区排行");
        tabList.add("全部排行");
        for (int i = 0; i < tabList.size(); i++) {
            // Fragment numbers start at 1, so the first tab gets 1 and the second gets 2.
            scoreRanKingFragment = ScoreRanKingFragment.newInstance(i + 1);
            fragmentList.add(scoreRanKingFragment);
        }
        mMyFragmentPagerAdapter = new MyLayFragmentPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        viewpager.setAdapter(mMyFragmentPagerAdapter);
        // This listener updates the radio buttons after a swipe, the reverse of the radio group
        // listener.
        viewpager.addOnPageChangeListener(new MyPagerChangeListener());
        viewpager.setCurrentItem(0);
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
            // Checks and bolds the button for the new page. setChecked also fires the radio group
            // listener, which starts the indicator animation and sets the pager to the page it is
            // already on.
            switch (position) {
                case 0:
                    my.setChecked(true);
                    all.setChecked(false);
                    my.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 1:
                    my.setChecked(false);
                    all.setChecked(true);
                    my.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    all.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }
    /**
     * Scans every installed package for the exact name com.tencent.mm. It returns false when the
     * list is null or has no match.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) { // 判断是否包含微信包名
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * A new dialog is inflated on every share tap, and all three of its buttons route to this
     * activity's onClick.
     */
    private void showButtomDialog() {
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.share_diaolog, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        share_moments = (LinearLayout) inflate.findViewById(R.id.share_moments);
        share_wechat = (LinearLayout) inflate.findViewById(R.id.share_wechat);
        tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        buttomDialogView.show();
        tv_cancel.setOnClickListener(this);
        share_moments.setOnClickListener(this);
        share_wechat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel always closes the dialog. The two share buttons act and close it only when
        // com.tencent.mm is installed; otherwise the tap does nothing and the dialog stays open.
        switch (v.getId()) {
            case R.id.tv_cancel:
                buttomDialogView.dismiss();
                break;
            case R.id.share_moments:
                if (isWeixinAvilible(mContext)) {
                    new Share2.Builder(this)
                            .setContentType("image/*")
                            .setShareFileUri(getShareFileUri(image))
                            .setShareToComponent("com.tencent.mm",
                                    "com.tencent.mm.ui.tools.ShareToTimeLineUI")
                            .setTitle("来自爱分类的分享")
                            .build()
                            .shareBySystem();
                    buttomDialogView.dismiss();
                }
                break;
            case R.id.share_wechat:
                if (isWeixinAvilible(mContext)) {
                    // Same as share_moments, but aimed at the ShareImgUI component.
                    new Share2.Builder(this)
                            .setContentType("image/*")
                            .setShareFileUri(getShareFileUri(image))
                            .setShareToComponent("com.tencent.mm",
                                    "com.tencent.mm.ui.tools.ShareImgUI")
                            .setTitle("来自爱分类的分享")
                            .build()
                            .shareBySystem();
                    buttomDialogView.dismiss();
                }
                break;
            default:
                break;
        }
    }

    public Uri getShareFileUri(String filePath) {
        File f = new File(filePath);
        Uri shareFileUri = FileUtil.getFileUri(this, "*/*", f);
        return shareFileUri;
    }

    /**
     * hasPermission with all false toasts and finishes. In noPermission, a permanent denial
     * (quick) opens the app's permission settings, and any other denial just toasts.
     */
    public void requestPermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (!all) {
                            ToastU.showShort(mContext, "部分权限未正常授予");
                            finish();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastU.showShort(mContext, "被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(mContext);
                        } else {
                            ToastU.showShort(mContext, "获取权限失败");
                        }
                    }
                });
    }
}
