/*
 * Settings screen that links to other screens, shows the cache size and face-capture state, clears
 * the cache, checks for a newer app version and logs the user out. initView shows the cache size,
 * reads the installed version and requests server version info. resolveResultData posts that info
 * with what 100 to handleMessage, which stores versionCode, url, detail and isUpdate only when the
 * server version is newer. Tapping the version row compares again and opens UpdataVersionDialog;
 * its yes button starts a progress dialog and DownloadAPK on the stored url. Cache clearing is
 * confirmed through BiaoJDialog, whose yes callback clears on a worker thread and refreshes the
 * size on the UI thread.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.ActivityCollectorUtil;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.params.UpdateApkParams;
import com.rennotec.zyy.residentapp.http.result.UpdataResult;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.DataCleanManager;
import com.rennotec.zyy.residentapp.utils.DownloadAPK;
import com.rennotec.zyy.residentapp.utils.InitialData;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.utils.SystemUtil;
import com.rennotec.zyy.residentapp.view.BiaoJDialog;
import com.rennotec.zyy.residentapp.view.UpdataVersionDialog;
import com.rennotec.zyy.residentapp.view.UpdataView;

/**
 * @Description:    设置
 */
public class SetActivity extends BaseNmActivity implements View.OnClickListener, UpdataVersionDialog.updatVersiononButtonClick, BiaoJDialog.onButtonClick {

    Context mContext;
    TextView TVCaiJi;
    TextView ver_;
    Button exit_login;
    SharedPrefUtil sharedPrefUtil;
    RelativeLayout fix_password;
    RelativeLayout bind_card;
    RelativeLayout now_version;
    RelativeLayout cancle;
    RelativeLayout rl_clear;
    UpdataVersionDialog updataVersionDialog;
    UpdataView updataView;
    BiaoJDialog biaoJDialog;
    RelativeLayout about_us;
    int localVersion;
    ImageView capture_imageview_back;
    /**
     * Stays 0 until a newer server version arrives. While it is 0 and the local version is above
     * it, tapping the version row only shows the up-to-date toast.
     */
    int versionCode;
    ProgressDialog progressDialog;
    String url;
    TextView cache_size;
    TextView title;
    String cacheSize;
    String detail;
    /**
     * Passed to the update dialog as is until the server reply overwrites it in handleMessage.
     */
    int isUpdate = 2;
    /**
     * Checked one by one in getPression before the update dialog is offered.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_set;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        updataView=new UpdataView(mContext);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("设置");
        TVCaiJi= (TextView) findViewById(R.id.tv_caiji);
        exit_login = (Button) findViewById(R.id.exit_login);
        exit_login.setOnClickListener(this);
        bind_card = (RelativeLayout) findViewById(R.id.bind_card);
        bind_card.setOnClickListener(this);
        fix_password = (RelativeLayout) findViewById(R.id.fix_password);
        fix_password.setOnClickListener(this);
        cache_size = (TextView) findViewById(R.id.cache_size);
        rl_clear = (RelativeLayout) findViewById(R.id.rl_clear);
        rl_clear.setOnClickListener(this);
        now_version = (RelativeLayout) findViewById(R.id.now_version);
        now_version.setOnClickListener(this);
        ver_ = (TextView) findViewById(R.id.ver_);
        cancle = (RelativeLayout) findViewById(R.id.cancle);
        cancle.setOnClickListener(this);
        about_us = (RelativeLayout) findViewById(R.id.about_us);
        about_us.setOnClickListener(this);
        //显示缓存大小
        getTotalCacheSize();
        // localVersion is set before the request goes out, so the reply in handleMessage is
        // compared against the installed version.
        localVersion = SystemUtil.getLocalVersion(mContext);
         sendRequest();

    }

    @Override
    public void onClick(View v) {
        // A rapid repeat tap is dropped entirely, including the back button.
        if (FastClickLimitUtil.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.cancle://注销
                Intent intentCancel = new Intent(mContext, CancleActivity.class);
                startActivity(intentCancel);
                break;
            case R.id.bind_card:
                Intent intent = new Intent(this, BindCardActivity.class);
                startActivity(intent);
                break;
            case R.id.fix_password:
                Intent intent1 = new Intent(this, FixUserPasswordActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_clear://清除缓存
                clearCache();

                break;
            case R.id.now_version:
                if (localVersion < versionCode) {
                    showDialog(detail,isUpdate);
                } else {
                    ToastU.showShort(mContext, "当前已是最新版本，无需更新");
                }
                break;
            case R.id.about_us:
                Intent about_us = new Intent(this, AboutUsActivity.class);
                startActivity(about_us);
                break;
            case R.id.exit_login:
                // The order matters: open screens are finished and preferences wiped first.
                // IS_FASE and IS_KNOW are then saved as true after the wipe, so these two flags
                // survive logout.
                ActivityCollectorUtil.finishAllActivity();
                sharedPrefUtil.clearSharedPreferences();
                startActivity(new Intent(this,LoginActivity.class));
                sharedPrefUtil.saveBoolean(CommonParam.IS_FASE,true);
                sharedPrefUtil.saveBoolean(CommonParam.IS_KNOW,true);
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            default:
                break;

        }
    }

    private void clearCache() {
        biaoJDialog = new BiaoJDialog(mContext, "确认清除所有的缓存?", "#2EAE00", 3,"是否清除缓存");
        biaoJDialog.show();
        // The listener routes the dialog's buttons to onYestClick and onNoClick.
        biaoJDialog.setSetOnButtonClick(this);

    }

    /**
     * 处理从服务器获取的apk版本
     */
    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 100:
                UpdataResult.DataBean.VersonVoBean versonVoBean = (UpdataResult.DataBean.VersonVoBean) msg.obj;
                //如果服务器的版本大于本地安装的版本
                if (localVersion < versonVoBean.getVersionCode()) {
                    versionCode = versonVoBean.getVersionCode();
                    url = versonVoBean.getDownloadUrl();
                    detail = versonVoBean.getDetails();
                    isUpdate = versonVoBean.getIsUpdate();
                    ver_.setText("当前版本:V" + localVersion);
                    getPression();
                } else {
                    ver_.setText("当前已是最新版本");
                }

                break;
        }
    }

    //获取SD卡读写权限
    private void getPression() {
        // On API 23 and above, each missing permission triggers a request with code 101 instead of
        // opening the dialog. Below 23, the dialog opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, 101);
                }
            }
        } else {
            showDialog(detail,isUpdate);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }



    /**
     * 获取所有的缓存
     */
    private void getTotalCacheSize() {
        // If reading the size throws, the trace is printed and the label and cacheSize keep their
        // previous values.
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(mContext);
            cache_size.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新版本 展示一个View
     */
    private void showDialog(String details,int isupdate) {
        // The same dialog serves the automatic offer from getPression and the manual check from
        // the version row.
        updataVersionDialog = new UpdataVersionDialog(mContext, details, "2",isupdate);
        updataVersionDialog.setSetOnButtonClick(this);
        updataVersionDialog.show();
    }

    /**
     * 更新版本弹窗否按钮点击监听
     */
    @Override
    public void uponNoClick() {
        updataVersionDialog.dismiss();

    }

    /**
     * 更新版本弹窗是按钮点击监听
     */
    @Override
    public void uponYestClick() {
        updataVersionDialog.dismiss();
        showDownloadProgressDialog(mContext);
    }

    @Override
    public void uponDDClick() {
        updataVersionDialog.dismiss();
        // Saves true under CommonParam.isTishi_UPDATA before closing.
        sharedPrefUtil.saveBoolean(CommonParam.isTishi_UPDATA, true);
    }

    /**
     * 是否显示更新提示
     */
    @Override
    public void isUp() {
    }

    /**
     * 请求服务器版本信息
     */
    private void sendRequest() {
        // The reply is handled in resolveResultData as an UpdataResult.
        taskDataParam(new UpdateApkParams());
    }


    /**
     * 显示下载进度并下载apk
     */

    private void showDownloadProgressDialog(Context context) {
        // The dialog shows a horizontal bar from 0 to 100, and setCancelable(false) stops back
        // presses from closing it. The dialog and the url from the last newer version are handed
        // to DownloadAPK.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在下载...");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        new DownloadAPK(progressDialog, mContext).execute(url);
    }

    @Override
    public void onYestClick() {
        biaoJDialog.dismiss();
        // Only the exact text "0K" counts as nothing to clear.
        if (cacheSize.equals("0K")) {
            ToastU.showShort(mContext, "没有缓存可以清除");
        } else {
            // Clearing runs on a new thread so file work stays off the UI thread. The toast and
            // the size refresh are posted back with runOnUiThread because views may only be
            // touched there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DataCleanManager.clearAllCache(getApplicationContext());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastU.showShort(mContext, "清除缓存成功");
                            getTotalCacheSize();
                        }
                    });

                }
            }).start();
        }
    }

    @Override
    public void onNoClick() {
        biaoJDialog.dismiss();
    }

    /**
     * 数据解析
     */
    @Override
    public void resolveResultData(IResult resultParent) {
        super.resolveResultData(resultParent);
        if (resultParent instanceof UpdataResult) {
            UpdataResult updataResult = (UpdataResult) resultParent;
            // On errcode 0 the version object is posted with what 100, the value handleMessage
            // switches on; otherwise errmsg is shown.
            if (updataResult.errcode ==0 ) {
                Message message=new Message();
                message.what=100;
                message.obj=updataResult.getData().getVersonVo();
                mHandler.sendMessage(message);
            }else {
                ToastU.showShort(mContext,updataResult.errmsg);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so a face captured elsewhere shows up here.
        // Both null and an empty faceId count as not collected.
        if (InitialData.faceId == null || "".equals(InitialData.faceId)) {
            TVCaiJi.setText("未采集");
        } else {
            TVCaiJi.setText("已采集");
        }
    }
}
