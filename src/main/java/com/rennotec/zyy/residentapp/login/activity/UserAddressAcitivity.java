/*
 * Shows the signed-in customer's address and lets them go on to edit it. The saved customer and
 * token are read from shared preferences in initView. Both initView and onResume call getAddress,
 * and the reply comes back through resolveResultData or onRequestError. A successful reply fills
 * the name, address and mobile views, and copies the same fields into shared preferences, into
 * InitialData's static fields and into the saved customer object. It also keeps the reply's code,
 * which the edit button passes on to AddNewAddressActivity.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.wdfmodule.module.widget.CircleImageView;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.GetAddressParam;
import com.rennotec.zyy.residentapp.http.result.GetAddressBean;
import com.rennotec.zyy.residentapp.http.result.GetAddressResult;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.InitialData;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

public class UserAddressAcitivity extends BaseNmActivity implements View.OnClickListener{
    private Context mContext;
    ImageView capture_imageview_back;
    TextView title,editAddress;
    TextView  user_address,user_name;

    TextView mobile;
    LinearLayout linearlayot_view,view;
    CustomerBean customerBean;
    /**
     * address_code is set only by a successful address reply that carries data, so until then the
     * edit button shows a toast instead of opening the editor; token is sent with every address
     * request.
     */
    String address_code,token;
    CircleImageView author_head_pic;

    SharedPrefUtil sharedPrefUtil;
    @Override
    protected void initExtra() {

    }
    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_user_address;
    }
    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {}
    @Override
    protected void initView() {
        super.initView();
        mContext=this;
         sharedPrefUtil =SharedPrefUtil.getInstance(mContext);
         // getAddress reads this object's id, and setUiData writes the reply's fields into it and
         // saves it back under the same key.
         customerBean=(CustomerBean)sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
         token=sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(R.id.title);
        editAddress = (TextView) findViewById(R.id.edit_adress);
        user_name=(TextView)findViewById(R.id.user_name);
        title.setText("我的地址");
        capture_imageview_back.setOnClickListener(this);
        editAddress.setOnClickListener(this);
        user_address=(TextView)findViewById(R.id.user_address);
        mobile = (TextView)findViewById(R.id.mobile);
        author_head_pic=(CircleImageView)findViewById(R.id.author_head_pic);
        linearlayot_view=(LinearLayout)findViewById(R.id.linearlayot_view);
        view=(LinearLayout)findViewById(R.id.view);
        // The content container starts visible and is hidden again on a request error or an
        // errcode of -100.
        view.setVisibility(View.VISIBLE);
        Log.e("UserAddressAcitivity","initView");
        getAddress();
        // When InitialData.picUrl is empty, the bundled icon drawable is loaded into the avatar
        // instead of a remote image.
        if (!"".equals(InitialData.picUrl)){
            Glide.with(mContext)
                    .load(InitialData.picUrl).into(author_head_pic);
        }else {
            Glide.with(mContext)
                    .load(R.drawable.icon).into(author_head_pic);

        }
    }
    @Override
    public void onClick(View v) {
        // A tap that FastClickLimitUtil reports as too soon after the previous one is dropped.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.edit_adress:
                // Both a null and an empty code count as missing here, so the editor is opened
                // only after a reply has supplied one.
                if (!TextUtils.isEmpty(address_code)) {
                    Intent intent = new Intent(UserAddressAcitivity.this, AddNewAddressActivity.class);
                    intent.putExtra("ADDRESS_CODE", address_code);
                    intent.putExtra("TAG", 0);
                    startActivity(intent);
                    // This screen closes once the editor is started, so it is not left in the back
                    // stack behind it.
                    finish();
                } else {
                    ToastU.showShort(mContext, "code返回失败");
                }
                break;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        Log.e("UserAddressAcitivity","onStart");
    }

    public void getAddress() {
        // The customer id and token go into the request; its reply is handled by
        // resolveResultData, and a failed request by onRequestError.
        GetAddressParam param = new GetAddressParam(customerBean.id, token);
        taskDataParams(param, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("UserAddressAcitivity","onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("UserAddressAcitivity","onResume");
        // Fetching again on each resume shows any changes made while this screen was in the
        // background.
        getAddress();
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        ToastU.showShort(mContext, "网络请求，错误码" + error.getTag2());
        // On a failed request the content is hidden, so no stale or empty address stays on screen.
        view.setVisibility(View.GONE);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof GetAddressResult) {

            GetAddressResult guestResult=(GetAddressResult)result;
            // With errcode 0 the edit button is shown even when data is null; in that case the
            // views and address_code keep their previous values.
            if (guestResult.errcode==0){
                editAddress.setVisibility(View.VISIBLE);
                if (guestResult.data!=null){
                    GetAddressBean addressBean=guestResult.data;
                    setUiData(addressBean);
                    address_code=addressBean.code;
                    view.setVisibility(View.VISIBLE);
                }
            }else if (guestResult.errcode==-100){
                view.setVisibility(View.GONE);
                CommonData.showLogin(mContext,sharedPrefUtil);
            }

        }

    }

    private void setUiData(GetAddressBean addressBean){
        // A missing address only produces a warning toast; the rest of the reply is still stored
        // and displayed.
        if (TextUtils.isEmpty(addressBean.address)){
            ToastU.showShort(mContext,"尚未补全地址信息");
        }

        sharedPrefUtil.saveString(CommonParam.PROVINCENAME,addressBean.provinceName);
        sharedPrefUtil.saveString(CommonParam.CITYNAME,addressBean.cityName);
        sharedPrefUtil.saveString(CommonParam.AREANAME,addressBean.areaName);
        sharedPrefUtil.saveString(CommonParam.USER_NAME,addressBean.nick);
        sharedPrefUtil.saveString(CommonParam.SAVE_ADDRESS,addressBean.address);
        sharedPrefUtil.saveString(CommonParam.UNITNAME,addressBean.unitName);
        // unitName is read back from preferences right after being saved, rather than being copied
        // straight from the reply like the other InitialData fields.
        InitialData.unitName=sharedPrefUtil.getString(CommonParam.UNITNAME);

        InitialData.provinceName=addressBean.provinceName;
        InitialData.cityName=addressBean.cityName;
        InitialData.areaName=addressBean.areaName;
        InitialData.nick=addressBean.nick;
        InitialData.address=addressBean.address;

        user_name.setText(addressBean.nick);
        // Parts are joined with no separator. A null part is written out as an empty string.
        user_address.setText((addressBean.provinceName==null?"":addressBean.provinceName)+(addressBean.cityName==null?"":addressBean.cityName)+(addressBean.areaName==null?"":addressBean.areaName)+(addressBean.unitName==null?"":addressBean.unitName)+(addressBean.address==null?"":addressBean.address));
        mobile.setText("  "+addressBean.mobile);

        // The saved customer is updated and stored again so that later reads of SAVE_CUSTOMER see
        // the same name, mobile and address as this screen.
        customerBean.nick=addressBean.nick;
        customerBean.mobile=addressBean.mobile;
        customerBean.address=addressBean.address;
        customerBean.areaName=addressBean.areaName;
        customerBean.provinceName=addressBean.provinceName;
        customerBean.cityName=addressBean.cityName;
        customerBean.unitName=addressBean.unitName;
        sharedPrefUtil.saveObject(CommonParam.SAVE_CUSTOMER,customerBean);

    }
}
