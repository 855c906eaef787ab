/*
 * Personal-info screen that edits the customer's sex and avatar and links to the address screen.
 * The views are bound and the saved customer and token are loaded in initExtra. A sex choice
 * arrives through the IChoseSex callback, which stores it in sex_id and sends a SexJGet request.
 * resolveResultData passes the reply to handleMessage case 200, which saves sex_id only when the
 * errcode is 0. An avatar is picked through a bottom dialog and PictureSelector; onActivityResult
 * hands the first compressed file to uploadImg. uploadImg posts it with OkHttp, stores the
 * returned URL and sends handler message 0, which broadcasts a HeaderPic event on EventBus and
 * redraws the avatar.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.wdfmodule.module.widget.CircleImageView;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.common.ImageLoader;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.HeaderPic;
import com.rennotec.zyy.residentapp.http.params.SexJGet;
import com.rennotec.zyy.residentapp.http.result.SexResult;
import com.rennotec.zyy.residentapp.inter.IChoseSex;
import com.rennotec.zyy.residentapp.utils.InitialData;
import com.rennotec.zyy.residentapp.utils.LoadingView;
import com.rennotec.zyy.residentapp.utils.PictureSelectorConfig;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoActivity extends BaseNmActivity implements View.OnClickListener, IChoseSex {
    private Context mContext;
    private ImageView back;
    private TextView title;
    private RelativeLayout user_address;
    CircleImageView circleImageView;
    private RelativeLayout relative;

    private RelativeLayout chose_sex;
    private TextView chose_sex_tv;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    private LoadingView loading;
    /**
     * Every uploaded file is sent under this image/png type, whatever its actual format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * sex_id holds the last value picked in the dialog until the reply arrives; the saved customer
     * only takes it in handleMessage case 200.
     */
    int sex_id;

    @Override
    protected void initExtra() {
        mContext = this;
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(R.id.title);
        user_address = (RelativeLayout) findViewById(R.id.user_address);
        user_address.setOnClickListener(this);
        title.setText("个人信息");
        back.setOnClickListener(this);

        circleImageView = (CircleImageView) findViewById(R.id.circle1);
        relative = (RelativeLayout) findViewById(R.id.relative);
        relative.setOnClickListener(this);
        circleImageView.setOnClickListener(this);

        chose_sex = (RelativeLayout) findViewById(R.id.chose_sex);
        chose_sex_tv = (TextView) findViewById(R.id.chose_sex_tv);
        chose_sex.setOnClickListener(this);

        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        // A stored sex of 1 or 2 picks a label; any other value leaves the text as the layout sets
        // it.
        if (customerBean.sex == 1) {
            chose_sex_tv.setText("男");
        } else if (customerBean.sex == 2) {
            chose_sex_tv.setText("女");
        }
        ImageLoader.showRoundedImage(mContext, circleImageView, InitialData.picUrl, R.drawable.png_headportrait);
    }

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_user_info;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            // Message 0 comes from uploadImg's response callback with the new URL in obj; the
            // EventBus post lets other subscribers show the new avatar too.
            case 0:
                HeaderPic event = new HeaderPic();
                event.setHeaderPic((String) msg.obj);
                EventBus.getDefault().post(event);
                ImageLoader.showRoundedImage(mContext, circleImageView, (String) msg.obj, R.drawable.png_headportrait);
                break;
            // Message 200 comes from resolveResultData, with the server message in obj and the
            // errcode in arg1.
            case 200:
                ToastU.showShort(mContext, (String) msg.obj);
                // Any sex reply other than -100 arrives here; the choice is saved only when its
                // errcode, carried in arg1, is 0.
                if (msg.arg1 == 0) {
                    customerBean.sex = sex_id;
                    sharedPrefUtil.saveObject(CommonParam.SAVE_CUSTOMER, customerBean);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.user_address://地址
                startActivity(new Intent(UserInfoActivity.this, UserAddressAcitivity.class));

                break;
            // The avatar image has no break, so a tap on it falls through to the same bottom
            // dialog as the surrounding row.
            case R.id.circle1://头像

            case R.id.relative:
                showBottomDialog();
                break;
            case R.id.chose_sex://性別
                // A new CommonData is made on each tap; once registered as the listener, it calls
                // choseSex on this activity with the chosen value.
                CommonData signDialog = new CommonData();
                signDialog.choseSexA(CommonData.sexData(), mContext, chose_sex_tv);
                signDialog.setiChoseSex(this);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only the first picked item is used, and it is uploaded from its compressed path;
                // an empty result shows a failure toast instead.
                case 188:
                    final List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (!CommUtil.isEmpty(localMedia)) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                UserInfoActivity.this.uploadImg(localMedia.get(0).getCompressPath());
                                Log.e("图片路径", localMedia.get(0).getCompressPath());
                            }
                        });
                        return;
                    }
                    ToastU.showShort(this.mContext, "图片地址获取失败");
                    return;
                default:
                    return;
            }
        }
    }
    private void showBottomDialog() {
                // This only starts the permission request; the dialog below is shown at once
                // without waiting for the user's answer.
                verifyStoragePermissions(this);
                final Dialog dialog = new Dialog(this, R.style.DialogTheme);
                View view = View.inflate(this, R.layout.bottom_view_popuwindow, null);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.main_menu_animStyle);
                // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, so the sheet spans
                // the full width and is only as tall as its content.
                window.setLayout(-1, -2);
                dialog.show();
                dialog.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        PictureSelectorConfig.initSingleConfig(UserInfoActivity.this, 2);
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.tv_take_pic).setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = 23)
                    public void onClick(View v) {
                        PictureSelectorConfig.initSingleConfig(UserInfoActivity.this, 1);
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the platform's back key; the screen is finished and false is returned
        // instead of passing the event on.
        if (keyCode == 4) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void uploadImg(String path) {
        // The loading dialog is dismissed in exactly one place on each path: the failure callback,
        // the response callback, or the end of this method when there is no token.
        loading = new LoadingView(this, R.style.CustomDialog);
        loading.show();
        OkHttpClient client = CommonData.uploadClient(this);


        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(path);

        if (file != null) {
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, file);
            builder.addFormDataPart("picUrl", file.getName(), requestBody);
            Log.e("urlName", file.getName());
        }
        // The customer id and token are sent as plain form fields next to the picUrl file part.
        builder.addFormDataPart("customerId", String.valueOf(customerBean.id));
        // With an empty token nothing is sent, and control drops to the dismiss at the end of the
        // method.
        if (!TextUtils.isEmpty(token)) {
            builder.addFormDataPart("token", token);

            RequestBody requestBody = builder.build();
            Request request = new Request.Builder().url("https://www.upload-host.example/crra/recoverys/upCustomerPic")
                    .post(requestBody)
                    .build();
            // OkHttp runs these callbacks off the main thread, so toasts go through runOnUiThread
            // and the avatar redraw goes through mHandler.
            client.newCall(request).enqueue(new Callback() {

                public void onFailure(Call call, IOException e) {
                    Log.i("imageName:", "上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                    loading.dismiss();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastU.showShort(mContext, "头像上传失败");
                        }
                    });
                }

                @RequiresApi(api = 19)
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read as a string before the dialog is dismissed, so the dialog
                    // closes even if JSON parsing fails later.
                    String body = response.body().string();
                    loading.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // getString followed by a second parse accepts either an object or a JSON
                        // string under data; for example, {"data":{"picUrl":"a.png"}} gives the
                        // URL a.png.
                        String data = jsonObject.getString("data");
                        JSONObject jsonData = new JSONObject(data);
                        String url = jsonData.getString("picUrl");
                        sharedPrefUtil.saveString(CommonParam.SAVE_TOUXIANG, url);
                        // The URL is stored both in preferences under SAVE_TOUXIANG and in
                        // InitialData.picUrl, which the address screen reads when it loads its
                        // avatar.
                        InitialData.picUrl = url;

                        Log.e("asdf", "url:" + InitialData.picUrl);
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = url;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ToastU.showShort(mContext, "头像上传失败");
                            }
                        });
                    }
                }
            });
            return;
        }
        loading.dismiss();

    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof SexResult) {
            SexResult sexResult = (SexResult) result;
            // An errcode of -100 opens the login prompt and skips the handler, so the chosen sex
            // is not saved.
            if (sexResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                // The reply is forwarded to the handler, so the toast and the save happen in
                // handleMessage case 200.
                Message message = new Message();
                message.what = 200;
                message.arg1 = sexResult.errcode;
                message.obj = sexResult.errmsg;
                mHandler.sendMessage(message);
            }
        }
    }

    private void sendSex(int sex) {
        // The token is read from preferences again before each send instead of reusing the value
        // loaded in initExtra.
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        SexJGet sexJGet = new SexJGet(customerBean.id, sex, token);
        taskDataParams(sexJGet, true);
    }

    @Override
    public void choseSex(int id) {
        sex_id = id;
        sendSex(sex_id);
    }

    /**
     * Only write access is checked, but both permissions are requested together under request code
     * 100; any exception is printed and swallowed, so the caller carries on either way.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            int permissionWrite = 0;


            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
            };

            permissionWrite = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
//判断是否已经赋予权限
            if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
                //如果没有写的权限，请求写的权限
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
