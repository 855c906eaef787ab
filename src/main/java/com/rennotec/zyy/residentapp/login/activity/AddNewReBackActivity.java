/*
 * Lets a resident book a recycling pickup. It shows the contact and address from the launching
 * Intent, collects an item name, a remark and up to four photos, uploads the photos as one
 * multipart request, and then submits the booking. Picked photos come back through
 * onActivityResult and are kept in selectList. The server's returned photo names are kept in
 * image_list and joined into imageUrl, which the submit check in onClick requires. Editing the
 * contact opens another screen under request code 1000, and its reply overwrites the shown
 * address. A successful submit arrives in resolveResultData, is posted as message 100 and is
 * handled in handleMessage, which closes the screen.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.FullyGridLayoutManager;
import com.rennotec.zyy.residentapp.adapter.GridImageAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.AddReBackParams;
import com.rennotec.zyy.residentapp.http.result.AddReBackResult;
import com.rennotec.zyy.residentapp.tools.FilterUtil;
import com.rennotec.zyy.residentapp.tools.IsMobileNum;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.ZDYProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewReBackActivity extends BaseNmActivity implements View.OnClickListener {
    /**
     * Every uploaded file part is labelled with this PNG type, whatever the picked image's real
     * format is.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    Intent intent;
    public Context mContext;
    String string_nick;
    String string_mobile;
    TextView title;
    String string_province;
    String string_unitName;
    String string_address;
    /**
     * Community name plus detail address. This is the address value actually submitted, unlike
     * string_address, which holds only the detail part.
     */
    String string_adress;
    TextView user_name, max_pro_name;
    TextView user_address_p;
    TextView user_address_in;
    TextView user_address_de;
    LinearLayout user_info;
    TextView user_address;
    TextView user_phone;
    TextView add_image;
    TextView beizhu_tv;
    TextView xieyi;
    EditText re_name;
    EditText remark;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    ImageView capture_imageview_back;
    Button sure_right;
    ZDYProgressDialog loadPD;
    String token;
    /**
     * -1 when the launching Intent has no unitId. A reply from the address screen replaces it,
     * with 0 as that reply's default.
     */
    int unitId;
    GridImageAdapter adapter;
    private RecyclerView recycleview_show;
    /**
     * The photo cap, matching the "/4" counter text and the four grid columns.
     */
    private int maxSelectNum = 4;
    /**
     * Local picks shown in the grid. image_list holds the names the server returned for them after
     * upload.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    public List<String> list;
    List<String> image_list = new ArrayList<>();
    /**
     * Comma-joined server photo names. An empty value blocks submission in onClick.
     */
    String imageUrl = "";
    /**
     * Stays -1 unless the Intent carries "tab". Any other value makes back and a successful submit
     * reopen HomeReBackActivity with that tab.
     */
    int tab = -1;

    /**
     * The add tile requests storage permission, then opens the picker with the free slots left.
     * For example, with 1 photo already picked it calls setImage(3).
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            AddNewReBackActivity.verifyStoragePermissions(AddNewReBackActivity.this);

            if (!CommUtil.isEmpty(selectList)) {
                setImage(maxSelectNum - selectList.size());

            } else {
                setImage(maxSelectNum);
            }

        }
    };
    /**
     * Removes the server name at the tapped position, refreshes the counter and rebuilds imageUrl.
     * This relies on the grid order matching image_list order.
     */
    private GridImageAdapter.onDeletePicClickListener mOnDeletePicClickListener = new GridImageAdapter.onDeletePicClickListener() {
        @Override
        public void onDeletePicClick(int position) {

            // Only the index equal to position matches, so at most one entry is removed. A
            // position past the end removes nothing.
            for (int i = 0; i < image_list.size(); i++) {
                if (i == position) {
                    image_list.remove(i);
                }
            }
            AddNewReBackActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("image_size_delete", image_list.size() + "");
                    add_image.setText(image_list.size() + "/4");
                }
            });
            imageUrl = chuli();
        }
    };

    /**
     * Joins image_list with commas and no trailing separator. For example, ["a.png","b.png"]
     * becomes "a.png,b.png", and an empty list becomes "".
     */
    private String chuli() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < image_list.size(); i++) {
            String string = image_list.get(i);
            if (i < image_list.size() - 1) {
                stringBuilder.append(string).append(",");
            } else {
                stringBuilder.append(string).append("");
            }
        }
        return stringBuilder.toString();
    }

    private void initWidget() {

        // Four columns per row, matching imageSpanCount(4) in the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycleview_show.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener, mOnDeletePicClickListener);
        adapter.setList(selectList);
        // The adapter's cap is the number of slots left when the grid is built. selectList is
        // still empty during initView, so this gives 4.
        if (!CommUtil.isEmpty(selectList)) {
            adapter.setSelectMax(maxSelectNum - selectList.size());

        } else {
            adapter.setSelectMax(maxSelectNum);
        }
        recycleview_show.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The preview type is picked from the media type: 1 opens the image gallery
                // preview at this position, 2 plays the video path, and 3 plays the audio path.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);

                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(AddNewReBackActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(AddNewReBackActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(AddNewReBackActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

    }

    /**
     * Shows the progress dialog and builds a form body with one PHOTOS_FILE part per path that
     * exists on disk; missing files are skipped without notice. The request runs on OkHttp's
     * background thread. A network failure clears all photo state on the UI thread, while any
     * response is passed to setResult.
     */
    private void sendMultipart(final List<String> imagepathes) {
        loadPD.show();
        // 创建OkHttpClient对象
        OkHttpClient client = CommonData.uploadClient(this);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        //遍历paths中的所有path
        ArrayList<File> fileList = new ArrayList<>();
        for (int i = 0; i < imagepathes.size(); i++) {
            fileList.add(new File(imagepathes.get(i)));
        }
        for (File file : fileList) {
            if (file.exists()) {
                Log.i("imageName:", file.getName());
                // Each part is named after the file's own name and sent with the PNG media type.
                builder.addFormDataPart("PHOTOS_FILE", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }
        MultipartBody requestBody = builder.build();

        Request request = new Request.Builder()
                .url("http://www.resident-app.example/crra/uploadPhotos/uploadFileList")
                .post(requestBody)
                .build();


        // 回调来返回请求的状态
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastU.showShort(mContext, "上传失败,请重新上传");
                        loadPD.dismiss();
                        removeItem();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as a string here, before setResult switches to the UI
                // thread.
                String result = response.body().string();
                setResult(result, response.isSuccessful());
            }
        });

    }

    /**
     * Opens the image-only gallery in multi-select mode, requiring between 1 and max picks, with a
     * camera button and compression on. onActivityResult uploads the compressed paths, and the
     * result returns there under request code 188.
     */
    private void setImage(int max) {

        //多选 功能例如
        PictureSelector.create(AddNewReBackActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(max)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .compressGrade(3)// luban压缩档次
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 压缩模式
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .rotateEnabled(false)
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Runs on the UI thread because it touches views. On HTTP success it parses the "data" array
     * as strings into image_list. A JSON error or a non-success status toasts a failure and calls
     * removeItem, which drops every pick, not just the new batch.
     */
    private void setResult(final String result, final boolean code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code) {
                    loadPD.dismiss();
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONArray array = obj.getJSONArray("data");
                        // Cleared before filling because each upload resends the whole selectList.
                        // For example, 2 earlier photos plus 1 new one means 3 files are sent and
                        // 3 names come back, replacing the old 2.
                        if (!CommUtil.isEmpty(image_list)) {
                            image_list.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {
                            String photo = (String) array.get(i);
                            image_list.add(photo);
                        }

                        Log.e("image_size_setResult", image_list.size() + "");
                        add_image.setText(image_list.size() + "/4");
                        imageUrl = chuli();
                        ToastU.showShort(AddNewReBackActivity.this, "图片上传成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastU.showShort(AddNewReBackActivity.this, "图片上传失败");
                        removeItem();
                    }

                } else {
                    loadPD.dismiss();
                    ToastU.showShort(AddNewReBackActivity.this, "图片上传失败");
                    removeItem();
                }
            }
        });
    }


    /**
     * The final check before sending. An empty address stops with a toast. Otherwise it sends the
     * params along with the stored token, customer id, province and device MAC, and the reply is
     * handled in resolveResultData.
     */
    private void upData(String user_name, String mobile, String pro_name, String ImageUrl, String remard, int areID, String string_address) {

        if (TextUtils.isEmpty(string_address)) {
            ToastU.showShort(mContext, "请填写具体地址");
            return;
        }

        taskDataParams(new AddReBackParams(user_name, mobile, pro_name, ImageUrl, remard, areID, string_address, token, customerBean.id, string_province, CommonData.getMac()), true);

    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE. When that is not granted, it asks for both listed
     * permissions under request code 100. Any exception is printed and swallowed, so callers carry
     * on either way.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            String[] REQUESTPERMISSION = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
            };
            final int REQUEST_PERMISSION_CODE = 100;
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, REQUESTPERMISSION, REQUEST_PERMISSION_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the translucent, immersive status bar before handing the base class the layout id to
     * inflate.
     */
    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.layout_add_new_re_back;
    }

    @Override
    protected void initExtra() {

    }

    /**
     * Reads the stored customer and token, which upData later needs. It then finds the views,
     * fills the contact and address from the Intent extras, attaches counters and input filters,
     * and builds the photo grid last.
     */
    @Override
    protected void initView() {
        super.initView();
        intent = getIntent();
        mContext = this;
        loadPD = new ZDYProgressDialog(mContext, R.style.ZDYDialog);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);

        user_name = (TextView) findViewById(R.id.user_name);
        max_pro_name = (TextView) findViewById(R.id.max_pro_name);
        user_address_p = (TextView) findViewById(R.id.user_address_p);
        user_address_in = (TextView) findViewById(R.id.user_address_in);
        user_address_de = (TextView) findViewById(R.id.user_address_de);
        user_address = (TextView) findViewById(R.id.user_address);
        user_phone = (TextView) findViewById(R.id.user_phone);
        remark = (EditText) findViewById(R.id.remark);

        re_name = (EditText) findViewById(R.id.re_name);
        beizhu_tv = (TextView) findViewById(R.id.beizhu_tv);
        add_image = (TextView) findViewById(R.id.add_image);
        xieyi = (TextView) findViewById(R.id.xieyi_);

        sure_right = (Button) findViewById(R.id.sure_right);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        recycleview_show = (RecyclerView) findViewById(R.id.recycleview_show);

        user_info = (LinearLayout) findViewById(R.id.user_info);
        user_info.setOnClickListener(this);
        user_address.setOnClickListener(this);

        string_nick = intent.getStringExtra("nick");
        string_mobile = intent.getStringExtra("mobile");
        string_province = intent.getStringExtra("province");
        string_unitName = intent.getStringExtra("unitName");
        string_address = intent.getStringExtra("detail_address");
        // Plain string concatenation turns a missing extra into the text "null". For example,
        // unitName "A" and detail "B" give "AB", while a missing unitName gives "nullB".
        string_adress = string_unitName + string_address;
        unitId = intent.getIntExtra("unitId", -1);

        // Passing tab as its own default keeps -1 when the extra is absent.
        tab = intent.getIntExtra("tab", tab);

        user_address_p.setText(string_province);
        user_address_in.setText(string_unitName);
        user_address_de.setText(string_address);
        // The full address shown is province, then community, then detail.
        user_address.setText(string_province + string_unitName + string_address);

        user_name.setText(string_nick);
        user_phone.setText(string_mobile);
        user_phone.setOnClickListener(this);
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.setClass(AddNewReBackActivity.this, HelpActivity.class);
                intent.putExtra("title", "回收规则");
                intent.putExtra("url", "http://www.resident-app.example/center/recyclingRules.jsp");
                startActivity(intent);
            }
        });


        //监听字数
        re_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String data = s.toString();
                max_pro_name.setText(data.length() + "/15");
            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = s.toString();
                max_pro_name.setText(data.length() + "/15");
            }
        });
        // The same counter pattern against 120, which the LengthFilter below caps.
        remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String data = s.toString();
                beizhu_tv.setText(data.length() + "/120");
            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = s.toString();
                beizhu_tv.setText(data.length() + "/120");
            }
        });

        title = (TextView) findViewById(R.id.title);
        title.setText("预约上门");
        capture_imageview_back.setOnClickListener(this);
        sure_right.setOnClickListener(this);

        // Passes FilterUtil a pattern allowing letters, digits, underscore, hyphen, CJK characters
        // and punctuation, plus the special_enjoy message. The second filter caps the remark at
        // 120 characters.
        remark.setFilters(new InputFilter[]{FilterUtil.getInputFilter(mContext, getString(R.string.special_enjoy), "[A-Za-z0-9_\\-\\u4e00-\\u9fa5\\p{P}]+"), new InputFilter.LengthFilter(120)});
        // Must follow the findViewById calls, because initWidget uses recycleview_show.
        initWidget();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; cancelled pickers and screens change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Reopens the picker with the free slots left, using the same rule as the add
                // tile.
                case 100:
                    if (!CommUtil.isEmpty(selectList)) {
                        setImage(maxSelectNum - selectList.size());

                    } else {
                        setImage(maxSelectNum);
                    }
                    break;
                // New picks are appended to selectList, and then the compressed path of every
                // item, old and new, is uploaded. For example, 2 earlier plus 2 new photos sends 4
                // files. The picker's max keeps the total at 4 or below.
                case 188:
                    //图片选择结果回调
                    List<LocalMedia> selectList_ = PictureSelector.obtainMultipleResult(data);
                    selectList.addAll(selectList_);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    list = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        String compress = selectList.get(i).getCompressPath();
                        list.add(compress);
                    }
                    sendMultipart(list);

                    break;
                // Reply from AddNewAddressActivity. The local string_address shadows the field, so
                // the field keeps its launch value while string_adress and string_province take
                // the new address.
                case 1000:
                    unitId = data.getIntExtra("areID", 0);
                    String string_address = data.getStringExtra("address_de");//详细地址
                    String title = data.getStringExtra("xiaoqu"); //小区名称
                    String p_c_v = data.getStringExtra("p_v_c");//省市
                    String mobile = data.getStringExtra("mobile");//电话
                    String user_name = data.getStringExtra("user_name");//用户名

                    this.user_name.setText(user_name);
                    this.user_phone.setText(mobile);
                    string_adress = title + string_address;
                    string_province = p_c_v;

                    user_address_p.setText(p_c_v);
                    user_address_in.setText(title);
                    user_address_de.setText(string_address);

                    // Same province, community, detail order as in initView.
                    user_address.setText(string_province + string_adress);
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the fast-click window are dropped.
        if (FastClickLimitUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                // With no tab, back simply closes the screen. Otherwise it reopens
                // HomeReBackActivity on that tab first.
                if (tab == -1) {
                    finish();
                } else {
                    Intent intent = new Intent(this, HomeReBackActivity.class);
                    intent.putExtra("tab", tab);
                    startActivity(intent);
                    finish();
                }
                break;
            // Checks run in order: mobile format, a non-empty item name, a name length of 3–15,
            // then at least one uploaded photo. For example, "ab" is rejected and "abc" passes.
            // upData then checks the address.
            case R.id.sure_right:
                String user_name = this.user_name.getText().toString().trim();
                String mobile = user_phone.getText().toString().trim();
                String pro_name = re_name.getText().toString().trim();
                if (!IsMobileNum.isMobileNO(mContext, mobile, "手机号"))
                    return;
                if (TextUtils.isEmpty(pro_name)) {
                    ToastU.showShort(mContext, "请输入物品名称");
                    return;
                }
                if (pro_name.length() < 3 || pro_name.length() > 15) {
                    ToastU.showShort(mContext, "请输入物品名称3-15字之间");
                    return;
                }

                // A literal "null" string is also treated as having no photos.
                if (TextUtils.isEmpty(imageUrl) || imageUrl == null || imageUrl.equals("null")) {
                    ToastU.showShort(mContext, "请上传图片");
                    return;
                }

                Log.e("图片URL", imageUrl);
                // Submits string_adress, which is community plus detail. upData adds the province
                // separately from its field.
                upData(user_name, mobile, pro_name, imageUrl, remark.getText().toString().trim(), unitId, string_adress);
                break;
            // The name, contact and address views all open the address editor prefilled with the
            // shown values and TAG 2. The reply returns under code 1000.
            case R.id.user_address:
            case R.id.user_info:
            case R.id.user_phone:
                Intent intent = new Intent(this, AddNewAddressActivity.class);
                intent.putExtra("nick", this.user_name.getText().toString().trim());
                intent.putExtra("mobile", user_phone.getText().toString().trim());
                intent.putExtra("province", user_address_p.getText().toString().trim());
                intent.putExtra("unitName", user_address_in.getText().toString().trim());
                intent.putExtra("address", user_address_de.getText().toString().trim());
                intent.putExtra("unitId", unitId);
                intent.putExtra("TAG", 2);
                startActivityForResult(intent, 1000);
                break;

        }
    }

    /**
     * Resets the whole photo state together: grid views, local picks, server names, imageUrl and
     * the counter. This keeps a failed upload from leaving the lists out of step.
     */
    public void removeItem() {
        recycleview_show.removeAllViews();
        selectList.clear();
        image_list.clear();
        imageUrl = "";
        add_image.setText(image_list.size() + "/4");
        adapter.notifyDataSetChanged();
    }

    /**
     * errcode 0 posts message 100 carrying the server's errmsg. errcode -100 sends the user to
     * login using the stored preferences. Other codes get no handling beyond the base class.
     */
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof AddReBackResult) {
            AddReBackResult addReBackResult = (AddReBackResult) result;
            if (addReBackResult.errcode == 0) {
                Message message = new Message();
                message.what = 100;
                message.obj = addReBackResult.errmsg;
                mHandler.sendMessage(message);
            } else if (addReBackResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }

        }
    }

    /**
     * Message 100 toasts the server message, then either reopens HomeReBackActivity on the saved
     * tab or just finishes when tab is -1.
     */
    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 100:
                if (tab != -1) {
                    ToastU.showShort(mContext, (String) msg.obj);
                    Intent intent = new Intent(this, HomeReBackActivity.class);
                    intent.putExtra("tab", tab);
                    startActivity(intent);
                    finish();
                } else {
                    ToastU.showShort(mContext, (String) msg.obj);
                    finish();
                }
                break;
        }

    }

}
