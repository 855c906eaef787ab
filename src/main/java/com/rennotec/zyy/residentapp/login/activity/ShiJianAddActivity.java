/*
 * Lets a signed-in resident report an event with a type picked from six tags, a title, a body text
 * and up to three photos. initView reads the saved token, customer and the "tag" extra, then wires
 * the inputs, the length counters and the photo grid; chosen photos come back through
 * onActivityResult into mPicList. The submit button checks type, title and content lengths, then
 * either submits at once or first uploads the photos with OkHttp. When uploading, the reply is
 * handled back on the UI thread, where its entries are joined into photoString before the event is
 * submitted through taskDataParams. resolveResultData handles the server's answer, and every way
 * out of the screen depends on tag: 1 just finishes, any other value opens ShiJianListActivity
 * with type 2 first.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.base.BaseRvActivity;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.ShiJianShangChuanAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.ShiJianShangChuanParams;
import com.rennotec.zyy.residentapp.http.result.ZengJianShiJianResult;
import com.rennotec.zyy.residentapp.tools.FilterUtil;
import com.rennotec.zyy.residentapp.utils.PictureSelectorConfig;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.MyGridView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the BaseRvActivity hooks (layout, view setup, data, results, pull-to-refresh) and
 * implements the adapter's MyClickListener, so delete taps on a grid photo arrive in
 * clickListener.
 */
public class ShiJianAddActivity extends BaseRvActivity
        implements View.OnClickListener, ShiJianShangChuanAdapter.MyClickListener
{
    /**
     * Loaded from shared preferences in initView; zhengJianShiJian reads its id, so it must be
     * present by the time an event is submitted.
     */
    CustomerBean customerBean;
    /**
     * Shows the title counter as "n/15", kept current by the watcher in TitleTextChanged.
     */
    TextView title_id;
    // 启动相机
    private final static int REQ_GALLERY = 188;
    /**
     * Every uploaded photo part is labelled with this type, whatever the file's real format.
     */
    private final static MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private TextView TVTitle;
    private ImageView IVBack;
    private Context mContext;
    private LinearLayout LLTitle;
    private RelativeLayout RLEdit;
    private TextView TVContent;
    private EditText ETContent;
    private List<Bitmap> LTbitmap = new ArrayList<>();
    private MyGridView gridView;
    private ShiJianShangChuanAdapter shiJianShangChuanAdapter;
    /**
     * Paths of the chosen photos, capped at three by the grid's add check. The same list object is
     * handed to the adapter, so each change here must be followed by notifyDataSetChanged to show
     * on screen.
     */
    private List<String> mPicList = new ArrayList<>();
    private Button BTCeShi;
    TextView image_size;
    private EditText ETTitle;
    private boolean TitleIndex = false;
    private boolean ContentIndex = false;
    /**
     * Starts empty and is only replaced after an upload reply has been parsed in setResult;
     * without photos the event is sent with it unchanged.
     */
    private String photoString = "";
    /**
     * One client per activity, reused for every upload.
     */
    private  final OkHttpClient client = new OkHttpClient();
    SharedPrefUtil sharedPrefUtil;
    /**
     * Set by createPublicImageFile and read by startTake for the media scan.
     */
    private String mPublicPhotoPath;
    /**
     * Shared builder for joining upload reply entries; setResult clears it before each use so
     * entries from an earlier upload are not carried over.
     */
    StringBuilder sb = new StringBuilder();
    TagFlowLayout tagFlowLayout;
    /**
     * The launching intent; only its "tag" extra is read.
     */
    Intent intent;
    /**
     * Saved login token, sent with each event.
     */
    String token;
    /**
     * 为 1 时返回直接关闭当前页
     */
    int tag = 0;
    /**
     * Setting the status bar style here means it happens as a side effect whenever the base class
     * asks for the layout id.
     */
    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_shijian_add;
    }

    /**
     * Puts a new adapter over the same mPicList on the grid and adds the add-photo click. The add
     * cell is the last child; with two photos held, tapping it asks for 3 - 2 = 1 more, and with
     * three held the size check blocks any further selection.
     */
    private void initGridView() {
        shiJianShangChuanAdapter = new ShiJianShangChuanAdapter(mContext,mPicList,this);
        gridView.setAdapter(shiJianShangChuanAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == parent.getChildCount() -1 && mPicList.size() != 3) {
                    // 添加照片
                    selectPic(3-mPicList.size());
                }
            }
        });
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    /**
     * 刷新Adapter
     */
    private void refreshAdapter(List<LocalMedia> images) {
        // Only compressed entries are kept, stored by their compressed path; others are dropped
        // with no message. The three-photo cap is not checked here; it rests on the max passed to
        // selectPic.
        for (LocalMedia image : images) {
            //只添加压缩过的图片
            if (image.isCompressed()) {
                String compressPath = image.getCompressPath();
                mPicList.add(compressPath);
                shiJianShangChuanAdapter.notifyDataSetChanged();
                image_size.setText(mPicList.size()+"/3");
            }
        }
    }
    /**
     * max is the number of free slots, three minus the photos already held.
     */
    private void selectPic(int max) {
        PictureSelectorConfig.initMultiConfig(ShiJianAddActivity.this, max);


    }
    /**
     * mContext is assigned both before and after super.initView so it is already set during the
     * base setup.
     */
    @Override
    protected void initView() {
        mContext = this;
        super.initView();
        mContext = this;
        intent = getIntent();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
         // 1 makes every way out of the screen just finish; missing extra gives 0.
         tag = intent.getIntExtra("tag",0);

         TVTitle = (TextView) findViewById(R.id.title);
         IVBack = (ImageView) findViewById(R.id.capture_imageview_back);
        gridView = (MyGridView) findViewById(R.id.gv_tupian);
        TVContent = (TextView) findViewById(R.id.tv_content_num);
        ETContent = (EditText) findViewById(R.id.et_content);
        RLEdit = (RelativeLayout) findViewById(R.id.rl_edit);
        ETTitle = (EditText) findViewById(R.id.et_title);
        title_id= (TextView) findViewById(R.id.title_id);
        tagFlowLayout=(TagFlowLayout) findViewById(R.id.id_flowlayout);
        /**
         * 申请文件读取权限
         */
        verifyStoragePermissions(this);
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Each type string becomes a TextView inflated from type_tv; inflate is told not to attach
        // it because the flow layout adds the view itself.
        TagAdapter<String> tagAdapter=new TagAdapter<String>(mVals)
        {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.type_tv,tagFlowLayout,false);
                tv.setText(s);
                return tv;
            }
            @Override
            public boolean setSelected(int position, String t) {
                return t.equals("Android");
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        // Preselects the first type, "其他类型", and mirrors that in mPosition = 0, so a user who
        // never touches the tags still sends type 0.
        tagAdapter.setSelectedList( 0 );
        mPosition=0;
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Iterator<Integer> iterator = selectPosSet.iterator();
                if (iterator.hasNext()) {
                    mPosition=iterator.next();
                }
                setTitle("choose:" + selectPosSet.toString());
            }
        });

        LLTitle = (LinearLayout) findViewById(R.id.ll_title);
        LLTitle.setOnClickListener(this);
        RLEdit.setOnClickListener(this);
        IVBack.setOnClickListener(this);
        TVTitle.setText("上报事件");
        BTCeShi = (Button) findViewById(R.id.bt_ceshi);
        image_size = (TextView) findViewById(R.id.image_size);
        //动态过滤器
        ETTitle.setFilters(new InputFilter[]{FilterUtil.getInputFilter(mContext, getString(R.string.special_enjoy),
                "[A-Za-z0-9_\\-\\u4e00-\\u9fa5\\p{P}]+"), new InputFilter.LengthFilter(15)});
        ETContent.setFilters(new InputFilter[]{FilterUtil.getInputFilter(mContext, getString(R.string.special_enjoy),
                "[A-Za-z0-9_\\-\\u4e00-\\u9fa5\\p{P}]+"),new InputFilter.LengthFilter(140)});
        BTCeShi.setOnClickListener(this);
        //获取resource下图片
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.shijiantu);
        LTbitmap.add(bitmap);
        //设置数据适配器
        shiJianShangChuanAdapter = new ShiJianShangChuanAdapter(mContext,mPicList,this);
        gridView.setAdapter(shiJianShangChuanAdapter);
        set_eSearch_TextChanged();

        TitleTextChanged();

        initGridView();
    }


    /**
     * Updates the counter after every edit; six typed characters show "6/15".
     */
    private void TitleTextChanged() {

        ETTitle.addTextChangedListener(new TextWatcher()
        {
            /**内容改变后触发*/
            @Override
            public void afterTextChanged(Editable s) {
                title_id.setText(s.length() + "/15");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /**文字改变前触发*/
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**文字正在改变触发*/
            }
        });
    }

    /**
     * 相机拍照的图片存储方法
     *
     * @return 图片文件
     * @throws IOException
     */
    private File createPublicImageFile() throws IOException {
        // storageDir stays null when external storage is not mounted, and new File(null, name)
        // then gives a path relative to the process. The name has the form
        // Camera/IMG_yyyyMMdd_HHmmss.jpg under DCIM. Only the path is recorded here; no file is
        // created on disk.
        File storageDir = null;
        if (hasSdcard()) {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }
        // 照片命名
        String picName = "Camera/IMG_" + getTime(new Date(), "yyyyMMdd_HHmmss", Locale.CHINA) + ".jpg";
        // 创建图片文件
        File mCameraImageFile = new File(storageDir, picName);
        // 保存文件地址，用于Intent传递给照相机
        mPublicPhotoPath = mCameraImageFile.getAbsolutePath();
        return mCameraImageFile;
    }

    //将拍摄的照片显示出来
    public static void galleryAddPic(String path, Context ctx) {
        // Intent 方式扫描
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        ctx.sendBroadcast(mediaScanIntent);
    }

    /**
     * 时间格式化返回字符串
     *
     * @param date     输入时间对象
     * @param pattern 格式模板
     * @param locale  格式地区
     * @return 格式化后的字符串
     */
    private String getTime(Date date, String pattern, Locale locale) {
        // A new formatter per call, so no formatter instance is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        return sdf.format(date);
    }

    /**
     * 检查是否存在SD卡
     *
     * @return 有卡就返回true，没有就返回false。
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; storage mounted read-only returns false.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 开启相机拍照
     */
    private void startTake() {

        // 启动相机
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity is null when no app can take pictures, and then no camera is launched.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = createPublicImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        FileProvider.getUriForFile(this, "com.rennotec.zyy.residentapp.fileprovider", photoFile):
                        Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The photo comes back under REQ_GALLERY, the same code onActivityResult reads as
                // a picture-selector result.
                startActivityForResult(takePictureIntent, REQ_GALLERY);
            }
        }
        galleryAddPic(mPublicPhotoPath, this);
    }

    /**
     * Required by the base class; no messages are handled here.
     */
    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    /**
     * Index into mVals of the chosen type, sent with the event; -1 only until initView sets it to
     * 0.
     */
    int mPosition=-1;
    /**
     * The array order defines the number sent for each type, so reordering it changes what the
     * server receives.
     */
    private String []mVals = {   "其他类型", "紧急事件", "设备故障","使用疑问" ,"使用投诉", "使用建议",};

    @Override
    protected void initData() {

        super.initData();

    }

    // 图片选择接口中，选择图片回调onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_GALLERY:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(images);
                    break;
            }
        }
        //Intent data 为传递过来的图片列表
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> img_list = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(img_list);
            shiJianShangChuanAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For request 1, each permission is checked in order: granting the first starts the camera,
     * and each denial shows a toast naming that permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //申请成功，进行相应操作
                    if (i == 0) {
                        startTake();
                    }

                } else {
                    //申请失败，失败原因
                    Toast.makeText(this, "权限" + permissions[i] + "申请失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }



    private void set_eSearch_TextChanged() {

        ETContent.addTextChangedListener(new TextWatcher() {
            /**内容改变前触发*/
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            /**文字正在改变触发*/
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            /**内容改变后触发*/
            @Override
            public void afterTextChanged(Editable s) {
                TVContent.setText(s.length() + "/140");
            }
        });
    }
    /**
     * 申请文件读取权限
     */
    public static void verifyStoragePermissions(Activity activity) {

        try {
            String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};

            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        100
                );
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Sends the current title, customer id, token, content, joined photo string, type index and
     * device MAC through the base task; a ZengJianShiJianResult reply is handled in
     * resolveResultData.
     */
    private void zhengJianShiJian() {
        taskDataParams(new ShiJianShangChuanParams(ETTitle.getText().toString(),customerBean.id,token,
                ETContent.getText().toString(),photoString,mPosition, CommonData.getMac()),true);
    }

    /**
     * Sends every held path as a form part named PHOTOS_FILE, all typed image/png. A failed call
     * shows the failure message and no event is sent.
     */
    private void uploadImg() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Every part uses the same field name, so the server gets the photos as one list.
        for (int i = 0; i < mPicList.size(); i++) {

            File f = new File(mPicList.get(i));// 图片路径
            if (f != null ) {
                builder.addFormDataPart("PHOTOS_FILE", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
            }
        }


        MultipartBody requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .url("https://www.residentapp.example/crra/uploadPhotos/uploadFileList")

                .post(requestBody)
                .build();
        // enqueue runs the call in the background, and both callbacks run off the UI thread, which
        // is why each one goes through setResult.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure( Call call,  IOException e) {

                Log.i("imageName:", "上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                // An empty body with flag false leads straight to the failure toast.
                setResult("", false);

            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse( Call call,  Response response) throws IOException {
                // Called on an OkHttp worker thread, so views cannot be touched here. The body is
                // passed on with flag true only for a successful HTTP status.
                setResult(response.body().string(), response.isSuccessful());
            }
        });
    }
    /**
     * Hops to the UI thread, parses the reply's "data" array and joins its entries with commas,
     * with no comma after the last. A reply with entries a, b and c gives "a,b,c", a single entry
     * gives just that entry, and an empty array leaves photoString empty while the event is still
     * submitted.
     */
    private void setResult(final String response, final boolean flag) {
        ShiJianAddActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONArray jsonArray;
                if (flag) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        jsonArray = jsonObject.getJSONArray("data");
                        sb.setLength(0);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (i < jsonArray.length() - 1) {
                                sb.append(jsonArray.get(i)).append(",");
                            } else {
                                sb.append(jsonArray.get(i)).append("");
                            }
                        }

                        photoString = sb.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastU.showShort(mContext, "图片上传失败");
                        return;
                    }
                    // The event is submitted only when the reply could be parsed; otherwise the
                    // failure message is shown instead.
                    zhengJianShiJian();
                } else {
                    ToastU.showShort(mContext, "图片上传失败");
                }
            }

        });


    }
    /**
     * Required pull-to-refresh callback; nothing is reloaded on pull down.
     */
    @Override

    public void onPullDownToRefresh( PtrClassicFrameLayout frame) {

    }

    /**
     * Required pull-to-refresh callback; nothing is loaded on pull up.
     */
    @Override

    public void onPullUpToRefresh( PtrClassicFrameLayout frame){}




    @Override

    public void onClick(View view) {

        // Drops taps that come too soon after the last one, which keeps a double tap from
        // submitting twice.
        if(FastClickLimitUtil.isFastClick()){

            return;

        }



        switch (view.getId()) {

            case R.id.bt_ceshi:

                // Checks run in order: a type, a 5-15 character title, then 15-140 characters of
                // content, and only the first failure is shown. A 4-character title gives the
                // title message even when the content is valid; content of exactly 140 passes and
                // 14 fails.
                if (tagFlowLayout.getSelectedList().size() != 0) {

                    if (ETTitle.length() > 4 && ETTitle.length() <= 15) {

                        if (ETContent.length() > 14 && ETContent.length() < 141) {

                            // With photos, submission waits for the upload and happens in
                            // setResult; without photos the event is sent at once.
                            if (mPicList.size() > 0) {

                                uploadImg();

                            } else {

                                zhengJianShiJian();

                            }

                        } else {

                            ToastU.showShort(mContext, "请输入15-140字内容");

                        }

                    } else {

                        ToastU.showShort(mContext, "请输入5-15字事件标题");

                    }

                } else {

                    ToastU.showShort(mContext, "请选择问题类型");

                }



                break;

            // Tapping anywhere in the content area focuses the content box and opens the keyboard.
            case R.id.rl_edit:

                ETContent.setFocusable(true);

                ETContent.setFocusableInTouchMode(true);

                //请求获得焦点

                ETContent.requestFocus();

                //调用系统输入法

                InputMethodManager inputManager = (InputMethodManager) ETContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(ETContent, 0);

                break;

            // Same exit rule as the hardware back key and a successful submission.
            case R.id.capture_imageview_back:

                if (tag == 1) {

                    finish();

                } else {

                    Intent intent = new Intent(ShiJianAddActivity.this, ShiJianListActivity.class);

                    intent.putExtra("type", 2);

                    startActivity(intent);

                    finish();

                }

                break;

        }

    }
    /**
     * Only ZengJianShiJianResult replies are handled here. errcode 0 shows the message and leaves
     * the screen, -100 hands over to the login prompt, and any other code just shows errmsg.
     */
    @Override
    public void resolveResultData( IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof ZengJianShiJianResult) {
                ZengJianShiJianResult zengJianShiJianResult = (ZengJianShiJianResult) result;
                if (zengJianShiJianResult.errcode == 0) {
                    ToastU.showShort(mContext, zengJianShiJianResult.errmsg);
                    if (tag == 1) {
                        finish();
                    } else {
                        Intent intent = new Intent(ShiJianAddActivity.this,ShiJianListActivity.class);
                        intent.putExtra("type",2);
                        startActivity(intent);
                        finish();
                    }
                } else if (zengJianShiJianResult.errcode == -100) {
                    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
                    CommonData.showLogin(mContext,sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, zengJianShiJianResult.errmsg);
                }
            }
        }
    }
    /**
     * position indexes mPicList directly. Removing one of three photos shows "2/3" and makes the
     * add cell active again.
     */
    @Override
    public void clickListener(View view,int position ) {
        mPicList.remove(position);
        shiJianShangChuanAdapter.notifyDataSetChanged();
        image_size.setText(mPicList.size() + "/3");
    }
    /**
     * The back key is handled here, without calling super, using the same exit rule as the back
     * icon; any other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown( int keyCode,  KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tag == 1) {
                finish();
            } else {
                Intent intent = new Intent(ShiJianAddActivity.this,ShiJianListActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                finish();
            };
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
