/*
 * Captures one face image from the camera and uploads it to a server. Each camera frame is
 * mirrored, rotated for portrait, framed by a guide rectangle and scanned by the native detector.
 * Once five large faces have been counted, the last face box is cropped, turned into a bitmap and
 * handed through mHandler to the main thread, which shows it in a preview dialog. Confirming the
 * preview sends the Base64 image to a first URL. A reply of err_code 0 sends it on to a second URL
 * at once, while err_code 1 first asks the user to confirm overwriting. Network callbacks only
 * post the raw reply strings to mHandler, which parses them, stores the face flag on success and
 * closes the screen.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.base.BaseRvActivity;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.wdfmodule.module.widget.CircleImageView;
import com.rennotec.wdfmodule.module.widget.LoadingDialog;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.utils.Base64BitmapUtil;
import com.rennotec.zyy.residentapp.utils.InitialData;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.BiaoJDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import maojl.com.facesdk.FaceExtraLayer;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.JavaCameraView;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class UserRegisteredActivity extends BaseRvActivity implements View.OnClickListener, CameraBridgeViewBase.CvCameraViewListener2, BiaoJDialog.onButtonClick {
    private static final Scalar FACE_RECT_COLOR = new Scalar(255, 255, 255);
    private String TAG = UserRegisteredActivity.class.getSimpleName();
    private JavaCameraView mCameraView;
    private ImageView IVBack, IVGuan;
    private TextView TVTitle;
    /**
     * Minimum face size as a fraction of frame height; a 640-row frame gives 128.
     */
    private float mRelativeFaceSize = 0.2f;
    /**
     * Zero means the detector has not been configured yet; process sets it from the first frame
     * whose rounded size is positive.
     */
    private int mAbsoluteFaceSize = 0;
    /**
     * Cropped face Mat from the last capture, kept with bitmap for the preview.
     */
    private Mat image;
    /**
     * Passed to setCameraIndex and also decides the horizontal mirror in onCameraFrame; nothing in
     * this class changes it.
     */
    private static int cameraIndex = 1;
    private FaceExtraLayer mNativeDetector;
    private SharedPrefUtil sharedPrefUtil;
    private Bitmap bitmap;
    private Context mContext;
    private CustomerBean customerBean = new CustomerBean();
    /**
     * Set from the confirmed preview in case 0 and reused when overwriting is confirmed, so both
     * requests send the same image.
     */
    String base64_image = "";
    private LoadingDialog myDialog;
    /**
     * 0 before any reply, 1 when the first reply allowed the upload directly, 2 after the user
     * confirmed overwriting.
     */
    int wuchongfu = 0;
    BiaoJDialog biaoJDialog;

    /**
     * Built during construction on the main thread, so it runs on the main looper; camera and
     * OkHttp threads post here to reach dialogs. Codes: 0 confirmed image, 1 first reply, 2 crop
     * ready, 30 second reply.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    base64_image = (String) msg.obj;

                    qingqiu(1, base64_image);

                    break;

                case 1:
                    String obj = (String) msg.obj;

                    try {

                        JSONObject jsonObject = new JSONObject(obj);

                        int err_code = jsonObject.getInt("err_code");

                        String err_msg = jsonObject.getString("err_msg");

                        // Only codes 0 and 1 are acted on; any other code leaves the loading
                        // dialog showing and the screen open.
                        if (0 == err_code) {
                            wuchongfu = 1;
                            qingqiu(2, base64_image);

                        } else if (1 == err_code) {
                            // myDialog was created by circle() in showTu and shown on confirm, so
                            // it exists here.
                            myDialog.dismiss();
                            showOverwriteDialog(err_msg);
                        }

                    } catch (JSONException e) {
                        // A reply that is not JSON, or lacks either key, closes the screen.
                        e.printStackTrace();
                        finish();
                    }

                    break;

                case 2:
                    // The crop is ready; the preview is built from the bitmap field.
                    showTu(bitmap, image);
                    break;

                case 30:

                    String obs = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(obs);
                        int err_code = jsonObject.getInt("err_code");
                        String err_msg = jsonObject.getString("err_msg");
                        ToastU.showShort(mContext, err_msg);
                        if (0 == err_code) {
                            // Stores "1" under SAVE_RENLIAN and copies the stored value into
                            // InitialData.faceId.
                            sharedPrefUtil.saveString(CommonParam.SAVE_RENLIAN, "1");
                            InitialData.faceId = sharedPrefUtil.getString(CommonParam.SAVE_RENLIAN);
                        }

                        // Closes the screen for every reply, success or not, and also for one
                        // that is not valid JSON.
                        finish();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                    break;

            }
        }
    };

    /**
     * Cleared once a crop is taken; nothing in this class sets it back, so at most one crop is
     * taken per screen instance.
     */
    private boolean sendflag = true;

    @Override
    protected int bindLayout() {

        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        return R.layout.activity_user_verification;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    /**
     * Counts detected faces whose width plus height exceeds 400, summed across frames; it returns
     * to 0 only after a crop is saved.
     */
    private int flag = 0;

    @Override
    public void initView() {
        //静态初始化内部 OpenCV 库
        OpenCVLoader.initDebug();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Replaced by the stored customer; its mobile is sent in every request.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);

        IVBack = (ImageView) findViewById(R.id.capture_imageview_back);
        IVGuan = (ImageView) findViewById(R.id.scanner_search);
        TVTitle = (TextView) findViewById(R.id.title);
        IVBack.setOnClickListener(this);
        IVGuan.setVisibility(View.INVISIBLE);
        TVTitle.setText("人脸采集中");
        // On API 23 and later the permission request is asynchronous, and the camera setup below
        // continues at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        //设置成全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 保持屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mCameraView = (JavaCameraView) findViewById(R.id.cv_camera_id);
        mCameraView.setVisibility(SurfaceView.VISIBLE);
        mCameraView.setCvCameraViewListener(this);
        mCameraView.setCameraIndex(cameraIndex);
        mCameraView.enableView();
        try {
            initFaceDetector();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    private void initFaceDetector() throws IOException {
        /**
         *  lbpcascade_frontalface.xml
         *   轻量级人脸识别模型
         */
        InputStream inputStream = this.getResources().openRawResource(R.raw.lbpcascade_frontalface);
        // The detector takes a file path, so the raw cascade resource is copied into the private
        // "cascade" folder in 1024-byte chunks.
        File cascadeDir = this.getDir("cascade", Context.MODE_PRIVATE);
        File cascadeFile = new File(cascadeDir.getAbsoluteFile(), "lbpcascade_frontalface.xml");
        FileOutputStream fos = new FileOutputStream(cascadeFile);

        byte[] buffer = new byte[1024];
        int byteSize = 0;
        while ((byteSize = inputStream.read(buffer)) != -1) {  //读取数据
            fos.write(buffer, 0, byteSize);  //写入
        }
        inputStream.close();
        fos.close();

        mNativeDetector = new FaceExtraLayer(cascadeFile.getAbsolutePath(), 0);

        cascadeFile.delete();   //删除复制出的模型文件
        cascadeDir.delete();
    }

    @Override
    public void onCameraViewStarted(int width, int height) {

    }

    @Override
    public void onCameraViewStopped() {

    }

    @Override
    public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        // Runs on the camera thread for each preview frame; the returned Mat is what the view
        // draws, so the boxes drawn in process appear on screen.
        Mat frame = inputFrame.rgba();

        if (cameraIndex == 1) {
            // Flip code 1 mirrors around the vertical axis.
            Core.flip(frame, frame, 1); //翻转矩阵
        }

        // OpenCV 默认的是横屏模式，竖屏会旋转90度 需要调过来
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 顺时针旋转90度
            Core.rotate(frame, frame, Core.ROTATE_90_CLOCKWISE);
        }
        process(frame);//人脸识别

        return frame;
    }

    private void process(Mat rgbaMat) {
        // Configured lazily because frame height is only known from a frame. A 640-row frame gives
        // round(640 × 0.2) = 128 as the minimum face size, and the detector is started; after that
        // this block is skipped.
        if (mAbsoluteFaceSize == 0) {
            int height = rgbaMat.rows();
            if (Math.round(height * mRelativeFaceSize) > 0) {
                mAbsoluteFaceSize = Math.round(height * mRelativeFaceSize);
            }
            mNativeDetector.setMinFaceSize(mAbsoluteFaceSize);

            mNativeDetector.start();
        }

        MatOfRect faces = new MatOfRect();

        // For a 480×640 frame the guide's left and top are 480/6 = 80 and 640/10 = 64, with stopX
        // = 80 × 5 = 400 and stopY = 64 × 9 = 576, so it runs from (80,64) to (400,576).
        int startX = 6;
        int startY = 10;
        int stopX = (rgbaMat.width() / startX) * (startX - 1);
        int stopY = (rgbaMat.height() / startY) * (startY - 1);

        org.opencv.core.Point LEFT_TOP = new org.opencv.core.Point(rgbaMat.width() / startX, rgbaMat.height() / startY);  //左上角坐标点
        org.opencv.core.Point RIGHT_BOTTOM = new org.opencv.core.Point(stopX, stopY);   //右下角坐标点
        Scalar FACE_RECT_COLOR = new Scalar(255, 255, 255);
        Imgproc.rectangle(rgbaMat, LEFT_TOP, RIGHT_BOTTOM, FACE_RECT_COLOR, 3);  //rgbaMat图片上面显示一个框
        // The ROI starts at the guide's top-left but takes stopX and stopY as its width and
        // height. In the example that is 400×576 from (80,64), reaching exactly the frame's right
        // and bottom edges (80 + 400 = 480, 64 + 576 = 640).
        Rect roi = new Rect(rgbaMat.width() / startX, rgbaMat.height() / startY, stopX, stopY);
        // A Mat built from a Rect shares pixels with rgbaMat, so drawing on image_roi also draws
        // on the returned frame.
        Mat image_roi = new Mat(rgbaMat, roi);

        Mat matgray = new Mat();

        Imgproc.cvtColor(image_roi, matgray, Imgproc.COLOR_BGR2GRAY);

        // Histogram equalisation evens out the lighting before detection.
        Imgproc.equalizeHist(matgray, matgray);

        mNativeDetector.detect(matgray, faces); //人脸识别
        Rect[] facesArray = faces.toArray();
        Rect building = null;

        // After a crop is taken, detection still runs but nothing is drawn or counted.
        if (sendflag) {
            for (int i = 0; i < facesArray.length; i++) {
                /**  画面显示人脸位置区域 **/
                Imgproc.rectangle(image_roi, facesArray[i].tl(), facesArray[i].br(), FACE_RECT_COLOR, 2); //框住人脸

                // Each face starts with a 200×200 box at its top-left. A face whose width plus
                // height exceeds 400 replaces it with its own size and increments flag: 220×230
                // gives 450 > 400, while 180×190 keeps 200×200. building ends up from the last
                // face in the array.
                building = new Rect(facesArray[i].x, facesArray[i].y, 200, 200);

                if ((facesArray[i].width + facesArray[i].height) > (building.height + building.width)) {
                    building = new Rect(facesArray[i].x, facesArray[i].y, facesArray[i].width, facesArray[i].height);
                    flag++;
                }

            }

            // flag is cumulative, so five large faces trigger the crop, whether they come from
            // several frames or from one.
            if (flag >= 5) {
                sendflag = false;
                try {
                    // Clamps the box to the ROI: with x = 300, width 220 and 400 columns, width
                    // becomes min(220, 100) = 100.
                    building.width = Math.min(building.width, image_roi.cols() - building.x);
                    building.height = Math.min(building.height, image_roi.rows() - building.y);
                    Mat image_roi_two = new Mat(image_roi, building);
                    // 截取图片
                    saveDebugImage(image_roi_two);
                    flag = 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        /** 释放 **/
        matgray.release();
        faces.release();
        image_roi.release();
    }

    /**
     * bool 1 posts to the first URL and hands the reply on as what 1; bool 2 posts to the second
     * URL and hands it on as what 30; any other value sends nothing.
     */
    private void qingqiu(int bool, String base64_image) {

        // Values are read from shared preferences and customerBean at call time; a failed put is
        // only printed, and whatever was added is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("org_id", sharedPrefUtil.getString(CommonParam.ORG_ID));
            jsonObject.put("unitId", sharedPrefUtil.getString(CommonParam.UNITID));
            jsonObject.put("image", base64_image);
            jsonObject.put("mobile", customerBean.mobile);
            jsonObject.put("macId", CommonData.getMac());
            Log.e("UserRegisteredActivity", "ORG_ID:" + sharedPrefUtil.getString(CommonParam.ORG_ID) + "unitId:" + sharedPrefUtil.getString(CommonParam.UNITID));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        OkHttpClient client = new OkHttpClient();
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("data", jsonObject.toString());
        FormBody.Builder builder = new FormBody.Builder();
        // The whole JSON goes as a single form field named data.
        builder.add("data", jsonObject.toString());
        FormBody body = builder.build();
        if (bool == 1) {
            final Request request = new Request.Builder()
                    .url("https://www.residentapp.example/crra/anBoard/isHaveFace")
                    .post(body)
                    .build();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A transport failure closes the screen directly, without posting to mHandler.
                    finish();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body is read on OkHttp's worker thread; parsing is left to mHandler on
                    // the main thread.
                    String obj = response.body().string();// 取出响应结果
                    Message msg = Message.obtain();
                    msg.obj = obj;
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            });
        } else if (bool == 2) {
            final Request request = new Request.Builder()
                    .url("https://www.residentapp.example/crra/anBoard/registeredFaceByApp")
                    .post(body)
                    .build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    finish();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // biaoJDialog is created only on the overwrite path, which sets wuchongfu to 2
                    // before this request is sent.
                    if (wuchongfu == 2)
                        biaoJDialog.dismiss();

                    String obj = response.body().string();// 取出响应结果
                    Message msg = Message.obtain();
                    msg.obj = obj;
                    msg.what = 30;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    private void saveDebugImage(Mat image) {
        // Called from process on the camera thread; it stores the bitmap and Mat in fields and
        // posts only a what-2 message, so the dialog is built on the main thread.
        bitmap = Bitmap.createBitmap(image.cols(), image.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(image, bitmap);
        this.image = image;
        Message msg = Message.obtain();
        msg.what = 2;
        mHandler.sendMessage(msg);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops frame delivery while paused; onResume enables it again.
        if (mCameraView != null) mCameraView.disableView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * On SUCCESS nothing further happens; any other status goes to the base class handler.
     */
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(UserRegisteredActivity.this) {
        @Override
        // OpenCV 初始化完成后的回调
        public void onManagerConnected(int status) {
            switch (status) {
                case BaseLoaderCallback.SUCCESS:
                    break;
                default:
                    super.onManagerConnected(status);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the camera only when OpenCVLoader.initDebug reports the library loaded.
        if (OpenCVLoader.initDebug()) {
            mCameraView.enableView();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCameraView != null) {
            mCameraView.disableView();
        }
        // myDialog exists only once a preview has been shown, hence the null check.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }


    private void seaticLoadCVLibaries() {
        //init OpenCV入口方法
        if (OpenCVLoader.initDebug()) {
            // Logs only when initDebug succeeds and does nothing else.
            Log.i("CV", "加载CV......");
        }
    }

    private void showOverwriteDialog(String dialogText) {
        // This activity is the button handler, so onYestClick or onNoClick decides the next step.
        biaoJDialog = new BiaoJDialog(mContext, dialogText, "#2EAE00", 2, "确认覆盖采集人脸?");
        biaoJDialog.show();
        biaoJDialog.setSetOnButtonClick(this);
    }

    private void showTu(Bitmap bitmap, Mat image) {
        try {
            // A new LoadingDialog is created for each preview before either button can use
            // myDialog.
            circle();
            final Dialog dialog = new Dialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.face_show_dialog, null);
            //去掉对话框标题
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Button bt_sure = (Button) view.findViewById(R.id.bt_sure);
            Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
            CircleImageView iv_show = (CircleImageView) view.findViewById(R.id.iv_shows);
            iv_show.setImageBitmap(bitmap);
            // Cancel closes both the dialog and the screen; setCancelable(false) below leaves the
            // two buttons as the only way out.
            bt_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            bt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    myDialog.show();
                    // Encodes the preview bitmap and posts it as what 0, which stores it in
                    // base64_image and starts the first request.
                    String base64 = Base64BitmapUtil.bitmapToBase64(bitmap);
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = base64;
                    mHandler.sendMessage(msg);
                }
            });

            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void circle() {
        // Replaces myDialog with a new LoadingDialog that is not yet shown.
        myDialog = new LoadingDialog(mContext);
    }

    @Override
    public void onNoClick() {
        // Declining the overwrite closes the screen.
        finish();
    }

    @Override
    public void onYestClick() {
        // State 2 makes the second request's callback dismiss this dialog; the image sent is the
        // one kept from the first request.
        wuchongfu = 2;
        qingqiu(2, base64_image);
    }
}
