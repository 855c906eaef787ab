/*
 * Screen where a resident enters or edits an address: name, phone, province/city/district,
 * community name and street detail. On start it requests the region tree with GetAreJget;
 * resolveResultData receives the reply and posts it to mHandler as what=1000, and handleMessage
 * turns it into three parallel picker lists. The int extra "TAG" picks the mode: 1 during
 * registration, 0 to edit the stored customer's address (loaded with GetAddressParam), 2 to edit
 * values passed in the intent and hand them back as an activity result without a request. Saving
 * in modes 0 and 1 sends an EditAddressParam, and on success (what=0) the returned customer is
 * written to SharedPrefUtil and InitialData and a HeaderPic event is posted. The region codes
 * mP_code/mC_code/mQ_code and pcq_code are shared state filled by the picker, the loaded address
 * or the intent, and pcq_code must be set before the community search can open.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.HeaderPic;
import com.rennotec.zyy.residentapp.http.entity.GetAreGet;
import com.rennotec.zyy.residentapp.http.entity.GetBeanData;
import com.rennotec.zyy.residentapp.http.entity.ShengList;
import com.rennotec.zyy.residentapp.http.entity.SubArea;
import com.rennotec.zyy.residentapp.http.params.EditAddressParam;
import com.rennotec.zyy.residentapp.http.params.GetAddressParam;
import com.rennotec.zyy.residentapp.http.params.GetAreJget;
import com.rennotec.zyy.residentapp.http.result.EditAddressResult;
import com.rennotec.zyy.residentapp.http.result.GetAddressBean;
import com.rennotec.zyy.residentapp.http.result.GetAddressResult;
import com.rennotec.zyy.residentapp.tools.GetJsonDataUtil;
import com.rennotec.zyy.residentapp.tools.IsMobileNum;
import com.rennotec.zyy.residentapp.tools.Json;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.InitialData;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写新的地址
 */

public class AddNewAddressActivity extends BaseNmActivity implements View.OnClickListener {
    ImageView capture_imageview_back;
    TextView title;
    TextView are;
    EditText user_name;
    EditText user_phone;
    EditText are_name;
    EditText are_detail;
    Button save_address;
    TextView gonn;
    Context mContext;
    /**
     * Three parallel picker lists. Entry i of options2Items holds the city names of province i,
     * and options3Items[i][j] holds the district names of city j in province i. The picker indexes
     * all three with the same positions, so their lengths must line up.
     */
    private ArrayList<ShengList> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    CustomerBean customerBean;
    SharedPrefUtil sharedPrefUtil;
    String string_user_name;
    String string_user_phone;
    String string_are;
    String string_are_name;
    String string_are_detail;
    /**
     * Screen mode read from the "TAG" extra in initView: 1 registration, 0 edit stored address, 2
     * edit passed-in values. It is 0 when the extra is missing.
     */
    private int tag = 0;
    /**
     * Stays -1 unless set from the stored customer (mode 0) or the "USERID" extra (mode 1). It is
     * sent as a string in EditAddressParam.
     */
    int userId = -1;
    String userName;
    String mobile;
    /**
     * Province, city and district ids as strings. City and district stay null when the picked
     * province or city has no lower level.
     */
    private String mP_code;
    private String mC_code;
    private String mQ_code;
    /***
     * 省市区的id
     */
    String pcq_code;
    ImageView search;
    ImageView exce_more;
    Intent intent;
    /**
     * Read only in mode 0. "1" makes region and community selectable and required on save; "2"
     * locks the phone, community and region fields.
     */
    String address_code;//地址code，判断是否编辑地址
    String token;
    /**
     * Community id. It comes from the SearchAreActivity result (request 100) or the "unitId" extra
     * in mode 2, is sent in EditAddressParam and is returned as "areID" in mode 2.
     */
    int areId = 0;


    /**
     * Requests the region tree. The reply arrives in resolveResultData as a GetAreGet.
     */
    private void getData() {
        taskDataParams(new GetAreJget(), true);
    }

    /**
     * Needs a customer object already saved under SAVE_CUSTOMER, because its id is read directly.
     * The reply arrives as a GetAddressResult and fills the form through message 2000.
     */
    private void isUserAddress() {
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        userId = customerBean.id;
        taskDataParams(new GetAddressParam(customerBean.id, token), true);
    }

    /**
     * Plain string concatenation, so a null code becomes the text "null": ("11", "1101", null)
     * gives "11,1101,null".
     */
    private String rebackPcqCode(String p, String c, String q) {
        return p + "," + c + "," + q;
    }

    /**
     * Mode 1 builds the request without the token; modes 0 and 2 include the stored token. Any
     * other tag value sends nothing.
     */
    private void setAddress(String mId, String user_name, String user_mobile, String p_code, String c_code, String q_code, String are, String address) {
        if (tag == 1) {
            taskDataParams(new EditAddressParam(mId, user_name, user_mobile, p_code, c_code, q_code, are, address, CommonData.getMac(), areId), true);
        } else if (tag == 0 || tag == 2) {
            taskDataParams(new EditAddressParam(mId, user_name, user_mobile, p_code, c_code, q_code, are, address, token, CommonData.getMac(), areId), true);
        }
    }

    /***
     * 判断注册进度
     * @param tag
     */
    private void setData(int tag) {
        // In registration only the community and detail are checked. The name and phone sent come
        // from the intent extras, not from the edit boxes, and the region codes are not checked.
        if (tag == 1) {//注册过程
            if (TextUtils.isEmpty(are_name.getText().toString().trim())) {
                ToastU.showShort(mContext, "请输入小区名称");
                return;
            }
            if (TextUtils.isEmpty(are_detail.getText().toString().trim())) {
                ToastU.showShort(mContext, "请输入详细地址");
                return;
            }

            setAddress(String.valueOf(userId), userName, mobile, mP_code, mC_code, mQ_code, are_name.getText().toString().trim(), are_detail.getText().toString().trim());

        } else {//从地址界面过来的
            // For the other modes every field is read from the form, and each check that fails
            // shows a toast and returns without sending anything.
            string_user_name = user_name.getText().toString().trim();
            string_user_phone = user_phone.getText().toString().trim();
            string_are = are.getText().toString().trim();
            string_are_name = are_name.getText().toString().trim();
            string_are_detail = are_detail.getText().toString().trim();
            if (TextUtils.isEmpty(string_user_name)) {
                ToastU.showShort(mContext, "用户名不为空");
                return;
            }
            if (!IsMobileNum.isMobileNO(mContext, string_user_phone, "手机号")) {
                ToastU.showShort(mContext, "手机号不为空");
                return;
            }
            // Region and community are required only when address_code is "1". With "2" those
            // fields are locked and keep their loaded values.
            if (address_code.equals("1")) {
                if (TextUtils.isEmpty(mP_code) || TextUtils.isEmpty(mC_code) || TextUtils.isEmpty(mQ_code)) {
                    ToastU.showShort(mContext, "请选择省市区");
                    return;
                }
                if (TextUtils.isEmpty(string_are_name)) {
                    ToastU.showShort(mContext, "请输入小区名称");
                    return;
                }
            }
            if (TextUtils.isEmpty(string_are_detail)) {
                ToastU.showShort(mContext, "请输入详细地址");
                return;
            }
            // The region codes sent come from the picker or the loaded address, not from the text
            // shown in the region field.
            setAddress(String.valueOf(userId), string_user_name, string_user_phone, mP_code, mC_code, mQ_code, string_are_name, string_are_detail);
        }

    }

    /**
     * Builds a three-level picker over the option lists. On selection the names are joined for
     * display: province "A", city "B", district "C" shows "ABC". Padding entries are "", so a
     * province with no cities shows just "A".
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(AddNewAddressActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                // City and district codes are reset to null first, so codes from an earlier pick
                // cannot survive when the new province or city has no lower level.
                mP_code = String.valueOf(options1Items.get(options1).id);
                mC_code = null;
                mQ_code = null;
                //有下级区域时才取市、区的id
                if (!CommUtil.isEmpty(options1Items.get(options1).subArea)) {
                    mC_code = String.valueOf(options1Items.get(options1).subArea.get(option2).id);
                    if (!CommUtil.isEmpty(options1Items.get(options1).subArea.get(option2).subArea)) {
                        mQ_code = String.valueOf(options1Items.get(options1).subArea.get(option2).subArea.get(options3).id);
                    }
                }
                are.setText(tx);
                pcq_code = rebackPcqCode(mP_code, mC_code, mQ_code);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The lists must already be filled. onClick opens the picker only when options1Items is
        // non-empty.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        //三级选择器
        pvOptions.show();
    }

    @Override
    protected int bindLayout() {
        // Sets up a translucent, immersive status bar before returning the layout id.
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_add_new_address;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

        // The message codes come from resolveResultData: 2000 is the loaded address, 0 a
        // successful save, 1000 the region tree.
        switch (msg.what) {
            case 2000:
                GetAddressBean data = (GetAddressBean) msg.obj;
                user_name.setText(data.nick);
                user_phone.setText(data.mobile);
                are.setText(data.provinceName + data.cityName + data.areaName);
                are_name.setText(data.unitName);
                are_detail.setText(data.address);
                // The stored codes are copied so that a save without a new pick sends the same
                // region as before.
                mP_code = data.province;
                mC_code = data.city;
                mQ_code = data.area;
                // Recomputed so the community search can be opened right away without using the
                // picker.
                pcq_code = rebackPcqCode(mP_code, mC_code, mQ_code);
                break;
            case 0:
                EditAddressResult result = (EditAddressResult) msg.obj;
                ToastU.showShort(mContext, result.errmsg);
                CustomerBean customer = result.data.customer;
                // Nothing is stored when the reply carries no customer, but the screen still
                // closes or moves on below.
                if (customer != null) {
                    sharedPrefUtil.saveString(CommonParam.ORG_ID, String.valueOf(customer.org_id));
                    sharedPrefUtil.saveString(CommonParam.UNITID, String.valueOf(customer.unitId));
                    sharedPrefUtil.saveString(CommonParam.PROVINCENAME, String.valueOf(customer.provinceName));
                    sharedPrefUtil.saveString(CommonParam.CITYNAME, String.valueOf(customer.cityName));
                    sharedPrefUtil.saveString(CommonParam.AREANAME, String.valueOf(customer.areaName));
                    sharedPrefUtil.saveString(CommonParam.SAVE_ADDRESS, customer.address);
                    sharedPrefUtil.saveString(CommonParam.UNITNAME, customer.unitName);
                    sharedPrefUtil.saveString(CommonParam.USER_NAME, customer.nick);
                    sharedPrefUtil.saveObject(CommonParam.SAVE_CUSTOMER, customer);
                    HeaderPic headerPic = new HeaderPic();
                    headerPic.setUserName(customer.nick);
                    // Posts the new nickname on the default EventBus for any subscriber that shows
                    // it.
                    EventBus.getDefault().post(headerPic);
                    // The InitialData statics are reloaded from the values just saved, so the
                    // in-memory copies match the preferences.
                    InitialData.ORG_ID = sharedPrefUtil.getString(CommonParam.ORG_ID);
                    InitialData.UNITID = sharedPrefUtil.getString(CommonParam.UNITID);
                    InitialData.address = sharedPrefUtil.getString(CommonParam.SAVE_ADDRESS);
                    InitialData.provinceName = sharedPrefUtil.getString(CommonParam.PROVINCENAME);
                    InitialData.cityName = sharedPrefUtil.getString(CommonParam.CITYNAME);
                    InitialData.areaName = sharedPrefUtil.getString(CommonParam.AREANAME);
                    InitialData.unitName = sharedPrefUtil.getString(CommonParam.UNITNAME);
                    InitialData.nick = sharedPrefUtil.getString(CommonParam.USER_NAME);
                }
                // Registration continues to LoginActivity. Mode 0 just closes, and other modes
                // stay on this screen.
                if (tag == 1) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else if (tag == 0) {
                    finish();
                }
                break;
            case 1000:
                GetBeanData mBean = (GetBeanData) msg.obj;
                initJsonData(mBean);
                break;
        }
    }

    @Override
    protected void initExtra() {

    }

    /**
     * Builds the picker lists from the server reply, or from the assets file "gitjson_new.json"
     * when mBean is null. Every province gets at least one city entry and every city at least one
     * district entry, padded with "". For example, a province with cities c1 (districts d1, d2,
     * d3) and c2 (none) adds ["c1","c2"] and [["d1","d2","d3"],[""]].
     */
    public void initJsonData(GetBeanData mBean) {
        ArrayList<ShengList> jsonBean = new ArrayList<>();
        List<ShengList> areaList;
        if (mBean != null) {
            areaList = mBean.areaList;
        } else {
            String JsonData = new GetJsonDataUtil().getJson(mContext, "gitjson_new.json");//获取assets目录下的json文件数据
            areaList = Json.parseData(JsonData);
        }
        // Provinces are appended before the empty check. A toast then reports an empty list and
        // nothing more is built.
        options1Items.addAll(areaList);
        if (CommUtil.isEmpty(areaList) || areaList.size() == 0) {
            ToastU.showShort(mContext, "返回的省列表为空");
            return;
        }
        for (int i = 0; i < areaList.size(); i++) {//遍历省份
            ArrayList<String> CityName = new ArrayList<>();
            ArrayList<ArrayList<String>> Area = new ArrayList<>();
            List<SubArea> subArea = areaList.get(i).subArea;
            // A null city list and an empty one are handled the same way: one "" city holding one
            // "" district, which keeps the three lists aligned.
            if (subArea == null) {
                CityName.add("");
                ArrayList<String> AreaName = new ArrayList<>();
                ArrayList<ArrayList<String>> childrenThree = new ArrayList<>();
                AreaName.add("");
                childrenThree.add(AreaName);
                Area.addAll(childrenThree);
                options2Items.add(CityName);
                options3Items.add(Area);
                continue;
            }
            if (CommUtil.isEmpty(subArea) || subArea.size() == 0) {
                CityName.add("");
                ArrayList<String> AreaName = new ArrayList<>();
                ArrayList<ArrayList<String>> childrenThree = new ArrayList<>();
                AreaName.add("");
                childrenThree.add(AreaName);
                Area.addAll(childrenThree);
                options2Items.add(CityName);
                options3Items.add(Area);
                continue;
            }
            for (int c = 0; c < subArea.size(); c++) {//遍历该省份的所有城市
                // A null city name is stored as "", so each city keeps exactly one entry.
                String CityName1 = subArea.get(c).name;
                if (subArea.get(c).name == null || subArea.get(c).equals("")) {
                    CityName.add("");
                } else {
                    CityName.add(CityName1);//添加城市
                }

                ArrayList<String> AreaName = new ArrayList<>();

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (subArea.get(c).subArea == null || subArea.get(c).subArea.size() == 0) {
                    AreaName.add("");
                } else {

                    for (int d = 0; d < subArea.get(c).subArea.size(); d++) {//该城市对应地区所有数据
                        String AreaName1 = subArea.get(c).subArea.get(d).name;
                        AreaName.add(AreaName1);//添加该城市所有地区数据
                    }
                }
                // Adds one district list per city, in the same order as the city names, so
                // options3Items[i][j] matches options2Items[i][j].
                Area.add(AreaName);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityName);
            /**
             * 添加地区数据
             */
            options3Items.add(Area);
        }
    }

    @Override
    protected void initView() {
        // The context, intent and preferences are set before getData and isUserAddress, which
        // depend on them.
        super.initView();
        mContext = this;
        intent = getIntent();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        getData();
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(R.id.title);
        are = (TextView) findViewById(R.id.are);
        user_name = (EditText) findViewById(R.id.user_name);
        user_phone = (EditText) findViewById(R.id.user_phone);
        are_name = (EditText) findViewById(R.id.are_name);
        are_detail = (EditText) findViewById(R.id.are_detail);
        save_address = (Button) findViewById(R.id.save_address);
        gonn = (TextView) findViewById(R.id.gonn);
        gonn.setVisibility(View.VISIBLE);
        search = (ImageView) findViewById(R.id.search_vvvvv);
        exce_more = (ImageView) findViewById(R.id.exce_more);
        capture_imageview_back.setOnClickListener(this);
        save_address.setOnClickListener(this);
        gonn.setOnClickListener(this);
        // Mode 0 is used when the caller passes no "TAG".
        tag = intent.getIntExtra("TAG", 0);
        Log.e("tag", "tag=" + tag);
        // In registration the name and phone are prefilled from the extras. The community field is
        // made non-focusable, so a tap opens the community search instead of the keyboard.
        if (tag == 1) {

            userId = intent.getIntExtra("USERID", -1);
            userName = intent.getStringExtra("USERNAME");
            mobile = intent.getStringExtra("MOBILE");
            title.setText("完善地址");
            save_address.setText("完成注册");
            gonn.setVisibility(View.VISIBLE);
            user_name.setText(userName);
            user_phone.setText(mobile);
            are.setOnClickListener(this);
            are.setClickable(true);
            are_name.setClickable(true);
            are_name.setOnClickListener(this);
            are_name.setCursorVisible(false);
            are_name.setFocusable(false);
            are_name.setFocusableInTouchMode(false);
            exce_more.setVisibility(View.VISIBLE);
            search.setVisibility(View.VISIBLE);
        } else if (tag == 0) {
            address_code = intent.getStringExtra("ADDRESS_CODE");
            isUserAddress();
            title.setText("编辑地址");
            save_address.setText("保存地址");
            gonn.setVisibility(View.GONE);
            // With "1", the region opens the picker and the community opens the search. With "2",
            // these fields get no listeners, the phone cannot be edited, and the arrow and search
            // icons are hidden.
            if (address_code.equals("1")) {
                are.setClickable(true);
                are.setOnClickListener(this);
                are_name.setClickable(true);
                are_name.setOnClickListener(this);
                exce_more.setVisibility(View.VISIBLE);
                search.setVisibility(View.VISIBLE);
            } else if (address_code.equals("2")) {
                user_phone.setCursorVisible(false);
                user_phone.setFocusable(false);
                user_phone.setFocusableInTouchMode(false);
                user_phone.setClickable(false);
                are_name.setCursorVisible(false);
                are_name.setFocusable(false);
                are_name.setFocusableInTouchMode(false);
                are_name.setClickable(false);
                are.setCursorVisible(false);
                are.setFocusable(false);
                are.setFocusableInTouchMode(false);
                are.setClickable(false);
                exce_more.setVisibility(View.GONE);
                search.setVisibility(View.GONE);
            }
        } else if (tag == 2) {
            String nick = intent.getStringExtra("nick");
            String mobile = intent.getStringExtra("mobile");
            String province = intent.getStringExtra("province");
            String unitName = intent.getStringExtra("unitName");
            String address = intent.getStringExtra("address");
            areId = intent.getIntExtra("unitId", 0);
            mP_code = intent.getStringExtra("qr_province");
            mC_code = intent.getStringExtra("qr_cityName");
            mQ_code = intent.getStringExtra("qr_areaName");
            user_name.setText(nick);
            user_phone.setText(mobile);
            are.setText(province);
            are_name.setText(unitName);
            are_detail.setText(address);
            title.setText("编辑地址");
            save_address.setText("保存地址");
            gonn.setVisibility(View.GONE);
            user_name.setEnabled(true);
            // Moves the cursor to the end of the prefilled name.
            user_name.setSelection(user_name.getText().toString().length());
            user_phone.setEnabled(true);
            are.setClickable(true);
            are.setOnClickListener(this);
            are_name.setCursorVisible(true);
            are_name.setFocusable(true);
            are_name.setFocusableInTouchMode(true);
            are_name.setClickable(true);
            exce_more.setVisibility(View.VISIBLE);
            search.setVisibility(View.GONE);
            are_detail.setCursorVisible(true);
            are_detail.setFocusable(true);
            are_detail.setFocusableInTouchMode(true);
            are_detail.setClickable(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null) {
            String areName = data.getStringExtra("areName");
            areId = data.getIntExtra("areId", 0);
            Log.e("AddNewId", areId + "小区ID");
            are_name.setText(areName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.save_address:
                // Mode 2 saves nothing. After the phone check, the form values are put on the
                // intent that started this screen and returned with RESULT_OK. If the community or
                // detail is empty, it returns without a result.
                if (tag == 2) {
                    if (!IsMobileNum.isMobileNO(mContext, user_phone.getText().toString().trim(), "手机号")) {
                        return;
                    }
                    Intent in = getIntent();
                    in.putExtra("user_name", user_name.getText().toString().trim());
                    in.putExtra("mobile", user_phone.getText().toString().trim());
                    in.putExtra("p_v_c", are.getText().toString().trim());
                    in.putExtra("xiaoqu", are_name.getText().toString().trim());
                    in.putExtra("areID", areId);
                    in.putExtra("address_de", are_detail.getText().toString().trim());
                    if (TextUtils.isEmpty(are_name.getText().toString().trim())) {
                        ToastU.showShort(mContext, "请编辑小区地址");
                        return;
                    }
                    if (TextUtils.isEmpty(are_detail.getText().toString().trim())) {
                        ToastU.showShort(mContext, "请编辑详细地址");
                        return;
                    }
                    AddNewAddressActivity.this.setResult(RESULT_OK, in);
                    finish();
                    return;
                }
                setData(tag);
                break;
            case R.id.are:
                // The picker opens only once the region list has loaded, because empty lists would
                // leave it nothing to index.
                if (options1Items.size() != 0) {
                    showPickerView();
                } else {
                    ToastU.showShort(mContext, "省市区获取失败");
                }
                break;
            // Skips address entry and goes to the login screen. The button is hidden in modes 0
            // and 2.
            case R.id.gonn:
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.are_name:
                // Opens the community search only after a region is known, passing the codes
                // together with the mode, and the user id in registration.
                if (!TextUtils.isEmpty(pcq_code)) {
                    Intent intent1 = new Intent();
                    intent1.setClass(AddNewAddressActivity.this, SearchAreActivity.class);
                    intent1.putExtra("pca", pcq_code);
                    intent1.putExtra("TAG", tag);
                    if (tag == 1) {
                        intent1.putExtra("USERID", userId);
                    }
                    startActivityForResult(intent1, 100);
                } else {
                    ToastU.showShort(mContext, "请选择省市区");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and returns false. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof EditAddressResult) {//修改地址
            EditAddressResult result1 = (EditAddressResult) result;
            if (result1.errcode == 0) {
                Message msg = new android.os.Message();
                msg.what = 0;
                msg.obj = result1;
                mHandler.sendMessage(msg);
            } else if (result1.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, result1.errmsg);
            }

        } else if (result instanceof GetAddressResult) {//获取用户地址
            GetAddressResult result1 = (GetAddressResult) result;
            if (result1.errcode == 0) {
                if (result1.data != null) {
                    GetAddressBean data = result1.data;
                    Message msg = new android.os.Message();
                    msg.what = 2000;
                    msg.obj = data;
                    mHandler.sendMessage(msg);
                }
            } else if (result1.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, result1.errmsg);
            }
        } else if (result instanceof GetAreGet) {//获取省市区
            GetAreGet result2 = (GetAreGet) result;
            if (result2.errcode == 0) {
                if (result2.data != null) {
                    Message msg = new android.os.Message();
                    msg.what = 1000;
                    msg.obj = result2.data;
                    mHandler.sendMessage(msg);
                }
            } else if (result2.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, result2.errmsg);
            }
        }
    }
}
