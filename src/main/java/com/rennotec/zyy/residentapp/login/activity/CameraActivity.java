/*
 * Lets the user take a photo with a camera preview, shows it, and on confirmation plays a
 * three-second animation, uploads the photo, then submits a weigh request. initExtra loads the
 * stored customer and token, and initView sets up the camera helper and reads the intent extras.
 * OnTakePicture records the photo path in paths, which the sure, chongpai, back-key and success
 * branches read or reset. The upload callback passes the returned image name to mHandler as
 * message 0, handleMessage builds the WillWeightJPost request from it, and resolveResultData
 * either shows the success dialog, starts re-login, or shows the server's error message.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.pojos.result.IResult;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jiangdg.libcamera.CameraHelper;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.WillWeightJPost;
import com.rennotec.zyy.residentapp.http.result.WillWeightResult;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.view.CaKanDialog;
import com.rennotec.zyy.residentapp.view.WillWeightSuccessDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CameraActivity extends BaseNmActivity implements CameraHelper.OnCameraHelperListener, View.OnClickListener {
    Intent intent;
    /**
     * code, deviceId, innerOrder, orgId and unitId come from the starting Intent and are passed
     * unchanged into the weigh request; a missing extra becomes 0.
     */
    int code;
    ImageView back;
    ImageView image;
    int deviceId;
    int innerOrder;
    int orgId;
    int unitId;
    /**
     * Path of the last captured photo: null before any capture and "" after a reset, and the sure
     * branch treats both as no photo.
     */
    String paths;
    String imageUrl;
    /**
     * Set only after a successful weigh; onKeyDown uses a non-null value to clear the photo and
     * dismiss the dialog before finishing.
     */
    WillWeightSuccessDialog weightSuccessDialog;
    String token;

    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    LottieAnimationView lottieAnimationView;
    Button sure;
    Button chongpai;
    Button watch_button;
    CaKanDialog caKanDialog;
    /**
     * Computed once when the class loads, so every photo is written directly under the external
     * storage root.
     */
    private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    private SurfaceView mCameraView;
    private CameraHelper mCamHelper;
    /**
     * Finger spread recorded when a second pointer goes down; pinch moves are compared against it.
     */
    private float lastDistance;
    private Context mContext;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    @Override
    protected int bindLayout() {
        return R.layout.camera_activity;
    }

    @Override
    protected void initExtra() {
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // customerBean.id is read later when the weigh request is built, so a null object here
        // would throw at that point.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
    }

    @Override
    protected void initView() {
        super.initView();
        // The permission result arrives asynchronously, so the camera setup below runs whether or
        // not storage access has been granted yet.
        requestPermission();
        mCameraView = (SurfaceView) findViewById(R.id.id_camera);
        mCamHelper = CameraHelper.createCameraHelper();
        mCamHelper.setSurfaceView(mCameraView);
        mCamHelper.setOnCameraHelperListener(this);
        // Starts with the back camera; onSwitchCamera changes it later.
        mCamHelper.setFrontCamera(false);

        image = findViewById(R.id.image);
        lottieAnimationView = findViewById(R.id.lottie_likeanim);
        intent = getIntent();
        code = intent.getIntExtra("code", 0);
        deviceId = intent.getIntExtra("deviceId", 0);
        innerOrder = intent.getIntExtra("innerOrder", 0);
        orgId = intent.getIntExtra("orgId", 0);
        unitId = intent.getIntExtra("unitId", 0);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        sure = findViewById(R.id.sure);
        sure.setOnClickListener(this);
        chongpai = findViewById(R.id.chongpai);
        chongpai.setOnClickListener(this);
        watch_button = findViewById(R.id.watch_button);
        watch_button.setOnClickListener(this);
    }

    /**
     * Takes a View argument so it has the shape of a click handler.
     */
    public void onSwitchCamera(View view) {
        mCamHelper.switchCamera();
    }

    public void onTakePitureClick(View view) {
        // The yyyyMMdd_HHmmss stamp has one-second resolution, so two shots taken in the same
        // second get the same path.
        String picPath = ROOT_PATH + File.separator + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis())) + ".jpg";
        mCamHelper.takePicture(picPath);
    }

    @Override
    public void onCameraFocus(boolean focusSucc, Camera camera) {
    }

    @Override
    public void onCameraPreview(byte[] data, Camera camera) {
        Log.i("debug", "预览数据，data.length=" + data.length);
    }

    @Override
    public void OnTakePicture(String path, Bitmap bitmap) {
        // A null bitmap is how a failed capture is reported here, and it picks the failure toast.
        ToastU.showShort(mContext, bitmap == null ? "拍照失败" : "拍照成功");
        if (bitmap != null) {
            Log.e("图片路径", path);
            // The path is kept whenever a bitmap came back, but the preview is shown only if the
            // file is found on disk.
            paths = path;
            File file = new File(path);
            if (file.exists()) {
                Bitmap bitmaps = BitmapFactory.decodeFile(path);
                image.setImageBitmap(bitmaps);
                //不在拍摄成功后上传图片  点击确认按钮后在上传
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With one finger, every touch event asks for focus. With two or more fingers, the events
        // drive pinch zoom instead.
        if (event.getPointerCount() == 1) {
            mCamHelper.cameraFocus();
        } else {
            int action = event.getAction();
            // ACTION_MASK strips the pointer index bits, so ACTION_POINTER_DOWN matches whichever
            // extra finger went down.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastDistance = getFingersDistance(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float distance = getFingersDistance(event);
                    // lastDistance is set only on pointer-down, so each move compares with the
                    // starting spread: with 200 at down, moves at 210 and then 205 both zoom in,
                    // and a move at exactly 200 does nothing.
                    if (distance > lastDistance) {
                        //放大
                        mCamHelper.setZoom(true);
                    } else if (distance < lastDistance) {
                        //缩小
                        mCamHelper.setZoom(false);
                    }
                    break;
            }
        }
        // Returns true for every event so the activity keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Straight-line distance between pointers 0 and 1; offsets of 3 and 4 give 5. It needs at
     * least two pointers, which holds because it is only called from the multi-touch branch.
     */
    private float getFingersDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onZoomChanged(int maxZoom, int curZoom) {
        Log.i("debug", "当前焦距=" + curZoom + "；最大焦距=" + maxZoom);
    }


    /**
     * Sends the photo as a single multipart form part named PHOTOS_FILE. enqueue returns at once,
     * and both callbacks run on an OkHttp worker thread, which is why results go back through
     * runOnUiThread or mHandler.
     */
    private void uploadImg(String pathImg) {
        OkHttpClient client = CommonData.uploadClient(this);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File myImg = new File(pathImg);
        if (myImg != null) {
            builder.addFormDataPart("PHOTOS_FILE", myImg.getName(), RequestBody.create(MEDIA_TYPE_PNG, myImg));
            Log.e("urlName", myImg.getName());
        }
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url("https://www.app-server.example/crra/uploadPhotos/uploadFileList")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showUploadFailed();
            }

            @Override
            @RequiresApi(api = 19)
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and consumes the whole body, so the body can be read only once.
                String body = response.body().string();
                try {
                    JSONObject object = new JSONObject(body);
                    // Success is the string "0". The first entry of data becomes imageUrl. Any
                    // other code, like malformed JSON or a failed request, is reported.
                    if (object.getString("errcode").equals("0")) {
                        // Only the first element of the data array is used as the image name.
                        String docName = object.getJSONArray("data").getString(0);
                        // 交给主线程提交称重数据
                        Message msg = Message.obtain();
                        // what = 0 is the value that handleMessage's case 0 dispatches on.
                        msg.what = 0;
                        msg.obj = docName;
                        mHandler.sendMessage(msg);
                    } else {
                        showUploadFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showUploadFailed();
                }
            }
        });
    }

    /**
     * Called from network callbacks off the UI thread, so the toast is posted to the UI thread.
     */
    private void showUploadFailed() {
        runOnUiThread(new Runnable() {
            public void run() {
                ToastU.showShort(mContext, "图片上传失败");
            }
        });
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 0:
                imageUrl = (String) msg.obj;
                // Argument order is code, customer id, deviceId, imageUrl, innerOrder, orgId,
                // token, unitId. The reply is handled by the WillWeightResult branch of
                // resolveResultData.
                taskDataParams(new WillWeightJPost(code, customerBean.id, deviceId, imageUrl, innerOrder, orgId, token, unitId), true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.watch_button:
                // A new dialog is created on every tap.
                caKanDialog = new CaKanDialog(mContext);
                caKanDialog.show();
                break;
            case R.id.sure:


                // isEmpty treats both null, before any capture, and "" after a reset as no photo.
                if (TextUtils.isEmpty(paths)) {
                    ToastU.showShort(mContext, "请点击圆圈捕捉图片");
                    return;
                }
                // A tap while the animation shows would add a second listener and upload again.
                if (lottieAnimationView.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Visibility also acts as the in-progress flag checked above, and it is set back
                // to GONE when the animation finishes.
                lottieAnimationView.setVisibility(View.VISIBLE);
                // A 0-to-1 ValueAnimator over 3000 ms sets the Lottie progress frame by frame.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(3000);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animated value is a Float, so parsing its text gives back the same
                        // number.
                        lottieAnimationView.setProgress(Float.parseFloat(animation.getAnimatedValue().toString()));
                    }
                });
                valueAnimator.start();
                // This listener is attached to the Lottie view's own animation. It removes itself
                // once the fraction reaches 1, so each confirmation triggers the upload once.
                lottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Log.e("CameraActivity", "进度" + animation.getAnimatedValue());
                        // Exact equality holds on the final frame, where the fraction is exactly
                        // 1.
                        if (animation.getAnimatedFraction() == 1f) {
                            lottieAnimationView.removeUpdateListener(this);
                            lottieAnimationView.setProgress(0f);
                            lottieAnimationView.pauseAnimation();
                            lottieAnimationView.setVisibility(View.GONE);
                            lottieAnimationView.cancelAnimation();
                            // The upload starts only after the animation completes, so the network
                            // call always follows the three-second display.
                            uploadImg(paths);
                        }
                    }
                });
                // Starts the Lottie animation whose fraction the listener above waits on.
                lottieAnimationView.playAnimation();
                break;
            case R.id.chongpai:
                // Clearing paths makes the sure button refuse until a new photo is taken.
                paths = "";
                // The old bitmap is recycled before the ImageView is cleared.
                releaseImageViewResouce(image);
                image.setImageBitmap(null);
                break;

        }
    }

    /**
     * Recycles the bitmap only if the view holds a BitmapDrawable with a bitmap that is not yet
     * recycled. A null view or any other drawable type is left alone.
     */
    public void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        // instanceof is already false for null, so the type test covers the null case on its own.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first event of a held back key acts.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            //这里重写返回键
            if (weightSuccessDialog != null) {
                paths = "";
                releaseImageViewResouce(image);
                image.setImageBitmap(null);
                weightSuccessDialog.dismiss();
            }
            // It finishes whether or not a dialog was shown, and returning true skips the default
            // back handling.
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for the storage permission group. A partial grant closes the activity; a permanent
     * denial opens the system settings page; any other denial only shows a toast.
     */
    public void requestPermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (!isAll) {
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

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof WillWeightResult) {
            WillWeightResult willWeightResult = (WillWeightResult) result;
            if (willWeightResult.errcode == 0) {
                paths = "";
                releaseImageViewResouce(image);
                image.setImageBitmap(null);
                // The weight is turned into text with String.valueOf. The dialog is kept in a
                // field so that onKeyDown can dismiss it.
                weightSuccessDialog = new WillWeightSuccessDialog(mContext, willWeightResult.data.garbageCodeName, willWeightResult.data.company, willWeightResult.data.score, String.valueOf(willWeightResult.data.weightKilogram));
                weightSuccessDialog.show();
            } else if (willWeightResult.errcode == -100) {
                SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, willWeightResult.errmsg);
            }
        }
    }
}
