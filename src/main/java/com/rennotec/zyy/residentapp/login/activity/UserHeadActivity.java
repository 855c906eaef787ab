/*
 * Screen for a face record that offers three actions: back, re-collect and delete. Re-collect
 * opens UserRegisteredActivity and leaves this screen open underneath it. Delete sends a
 * DeleteJGet request built from the saved customer's id and the token. The reply is routed through
 * resolveResultData: errcode 0 shows the server message and closes the screen, -100 opens the
 * login prompt, and any other errcode just shows the message.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.DeleteJGet;
import com.rennotec.zyy.residentapp.http.result.BaseResult;
import com.rennotec.zyy.residentapp.tools.ToastU;

public class UserHeadActivity extends BaseNmActivity implements View.OnClickListener{
    private Context mContext;
    Button re_coll,delete;
    TextView title;
    ImageView capture_imageview_back;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String  token;

    @Override
    protected void initExtra() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.user_face_status;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext=this;
        re_coll=(Button)findViewById(R.id.re_coll);
        delete=(Button)findViewById(R.id.delete);
        title=(TextView)findViewById(R.id.title);
        title.setText("人脸采集");
        capture_imageview_back=(ImageView)findViewById(R.id.capture_imageview_back);
        sharedPrefUtil =SharedPrefUtil.getInstance(mContext);
        // The customer and token are loaded once here; delete reads both when it builds its
        // request.
        customerBean=(CustomerBean)sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token=sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);

        re_coll.setOnClickListener(this);
        delete.setOnClickListener(this);
        capture_imageview_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlike the other screens in this package, this handler has no fast-click guard, so a
        // quick second tap on delete sends a second request.
        switch (v.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.re_coll:
                Intent intent=new Intent(mContext,UserRegisteredActivity.class);
                // This screen is not finished here, so returning from re-collection comes back to
                // it.
                startActivity(intent);
                break;
            case R.id.delete:

                delete();
                break;
        }

    }

    private void delete(){
        DeleteJGet deleteJGet=new DeleteJGet(customerBean.id,token);
        taskDataParams(deleteJGet,true);
    }
    @Override
    public void resolveResultData(IResult data) {
        super.resolveResultData(data);
        // Every reply that is a BaseResult is handled here, whatever request produced it.
        if (data instanceof BaseResult){
            BaseResult result=(BaseResult)data;
            if (result.errcode==0){
                ToastU.showShort(mContext,result.errmsg);
                // The screen closes only on success, so after a failure the user can retry delete.
                finish();
            }else if (result.errcode==-100){
                CommonData.showLogin(mContext,sharedPrefUtil);
            }else {
                ToastU.showShort(mContext,result.errmsg);
            }
        }
    }
}
