/*
 * Hosts the delivery-site screen and swaps one container between a list fragment and a map (area)
 * fragment when the title-bar icon is tapped. The type field records which one is showing. The two
 * page fields carry the page the user reached across a swap: each fragment reports its page
 * through chosePage or chosePage1, both callbacks update both fields, and the next fragment is
 * created with that page. On each resume, while isNeedCheck is true, it asks for coarse and fine
 * location. A refusal shows a blocking dialog and turns the check off.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.login.fragment.NearExceAreMainFragment;
import com.rennotec.zyy.residentapp.login.fragment.NearExceMainFragment;
import com.rennotec.zyy.residentapp.utils.LocationManager;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 投递站点
 */
public class NearMainActivity extends BaseNmActivity implements View.OnClickListener,
        NearExceAreMainFragment.Page ,NearExceMainFragment.Page1{
    ImageView add_reback;
    TextView title;
    Context mContext;
    ImageView back;
    int type=0;//1:表示地图,0:表示列表
    private NearExceAreMainFragment shopCoreNewListFragment;
    private NearExceMainFragment shopCoreNewFragment;
    /**
     * Both callbacks always write these two fields together, so either one holds the last reported
     * page. For example, chosePage1(3) from the list makes the next switch open the map at page 3.
     * Both start at 0.
     */
    int page_num;
    int page_num_2;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the location
     * request.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * 判断是否需要检测，防止不停的弹框
     */
    private boolean isNeedCheck = true;

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.shop_core;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        // Initialised with this activity before the first fragment is attached.
        LocationManager.getInstance().init(mContext);
        add_reback = (ImageView) findViewById(R.id.add_reback);
        add_reback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setText("投递站点");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        add_reback.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_mapmode));
        add_reback.setOnClickListener(this);
        // Starts in list mode at page 0, matching the initial type of 0 and the map-mode icon set
        // above.
        initFragmentList(0);
    }


    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.add_reback:
                // The icon always shows the mode a tap will switch to: the list icon while the map
                // is showing, the map icon while the list is showing.
                if (type==0){
                    add_reback.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_list));
                    initFragmentAre(page_num);
                    type=1;
                }else if (type==1){
                    add_reback.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_mapmode));
                    type=0;
                    initFragmentList(page_num_2);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity directly and does not pass on to the base key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void chosePage(int page) {
        page_num=page;
        this.page_num_2=page_num;
    }

    @Override
    public void chosePage1(int page) {
        page_num_2=page;
        page_num=page_num_2;
    }

    private void initFragmentAre(int page) {
        // replace removes the current fragment, so each switch builds a new instance and the page
        // passed in is the only state carried over.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        shopCoreNewListFragment = NearExceAreMainFragment.newInstance(page);
        transaction.replace(R.id.main_frame_layout, shopCoreNewListFragment);
        transaction.commit();
        // commit only schedules the transaction, so attaching the page callback right after it
        // still happens before the new fragment runs.
        shopCoreNewListFragment.setMpage(this);
    }

    private void initFragmentList(int page) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        shopCoreNewFragment = NearExceMainFragment.newInstance(page);
        transaction.replace(R.id.main_frame_layout, shopCoreNewFragment);
        transaction.commit();
        shopCoreNewFragment.setMpage1(this);
    }

    // 所需的全部权限
    protected String[] needPermissions = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Requests only the permissions that findDeniedPermissions returns. When none are returned, no
     * system dialog appears and onRequestPermissionsResult is not called.
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is asked for again if it is not granted, or if the platform reports
            // that a rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        // onResume runs again after the system permission dialog closes. Clearing isNeedCheck
        // after a refusal stops a fresh prompt on each of those resumes.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(paramArrayOfInt)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限提醒");
        builder.setMessage(R.string.notifyMsg);

        // 拒绝, 关闭页面
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });

        // The dialog is not cancelable, so the user must pick one: cancel closes this activity,
        // and 设置 opens the app's settings page.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the settings screen open on this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty results array counts as all granted, because the loop finds no refusal.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume until a refusal clears isNeedCheck. After that, this instance makes
        // no further prompt.
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }

    }

}
