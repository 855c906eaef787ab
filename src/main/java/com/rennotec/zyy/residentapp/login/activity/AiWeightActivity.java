/*
 * Shows a grid of waste categories fetched for a scanned code, and when one is tapped passes that
 * category plus the device, org and unit ids on to CameraActivity. initView reads the token and
 * customer from shared preferences and the scanned code from the "codedContent" extra, then
 * getData sends a GetRubblishJGet request. resolveResultData stores deviceId, orgId and unitId in
 * fields and posts message 1, and handleMessage then builds the adapter from the returned list.
 * The grid's item click reads both the list and those id fields, so it depends on the response
 * having been handled first.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.RubblishAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.RubblishBean;
import com.rennotec.zyy.residentapp.http.params.GetRubblishJGet;
import com.rennotec.zyy.residentapp.http.params.GetRubblishResult;
import com.rennotec.zyy.residentapp.tools.ToastU;

import java.util.List;

public class AiWeightActivity extends BaseNmActivity implements View.OnClickListener {
    GridView gridView;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    RubblishAdapter rubblishAdapter;
    List<RubblishBean> list;
    Context mContext;
    Intent intent;
    String mbId;
    /**
     * These ids are filled from the response data and stay 0 when the data is null or the request
     * fails.
     */
    int deviceId;
    int orgId;
    int unitId;
    ImageView back;
    int code;

    private void getData() {
        // Sends the customer id and the scanned mbId; the reply comes back through
        // resolveResultData as a GetRubblishResult.
        taskDataParams(new GetRubblishJGet(token, customerBean.id, mbId), true);
    }

    @Override
    protected int bindLayout() {
        return R.layout.layout_ai_weight;
    }

    @Override
    public void handleMessage(BaseNmActivity mActivity, Message msg) {
        switch (msg.what) {
            // Only posted when the returned list is non-empty; the same list object is kept in the
            // field so item positions index exactly what the grid shows.
            case 1:
                list = (List<RubblishBean>) msg.obj;
                rubblishAdapter = new RubblishAdapter(list,mContext);
                gridView.setAdapter(rubblishAdapter);
                break;
        }
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        intent = getIntent();
        // mbId is the scanned content handed in by the launching screen and is sent unchanged in
        // the request.
        mbId = intent.getStringExtra("codedContent");
        gridView = (GridView) findViewById(R.id.rubblish_type);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        getData();
        /**
         * 点击垃圾类型之后，跳转到拍照页面
         */
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into list because the adapter was built from this same
                // list.
                RubblishBean rubblishBean = list.get(position);
                Intent intents = new Intent();
                intents.putExtra("code", rubblishBean.code);
                intents.putExtra("deviceId", deviceId);
                intents.putExtra("innerOrder", rubblishBean.innerOrder);
                intents.putExtra("orgId", orgId);
                intents.putExtra("unitId", unitId);
                intents.setClass(AiWeightActivity.this, CameraActivity.class);
                startActivity(intents);
                // Finishing here removes this screen, so going back from CameraActivity does not
                // return to the category grid.
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled (repeat count 0), and returning true consumes it so
        // the base handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void resolveResultData(IResult iresult) {
        super.resolveResultData(iresult);
        if (iresult instanceof GetRubblishResult) {
            GetRubblishResult getRubblishResult = (GetRubblishResult) iresult;
            // errcode 0 means success; -100 prompts a new login and closes the screen; any other
            // code shows errmsg and closes.
            if (getRubblishResult.errcode == 0) {
                if (getRubblishResult.data!=null&&!CommUtil.isEmpty(getRubblishResult.data.deviceInNoVOList)){
                    // The list is sent through mHandler rather than set directly, so the grid is
                    // rebuilt in handleMessage case 1.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = getRubblishResult.data.deviceInNoVOList;
                    mHandler.sendMessage(msg);
                }
                // The ids are stored whenever data exists, even if the list is empty and the grid
                // stays blank.
                if (getRubblishResult.data!=null){
                    deviceId = getRubblishResult.data.deviceId;
                    orgId = getRubblishResult.data.orgId;
                    unitId = getRubblishResult.data.unitId;
                }
            } else if (getRubblishResult.errcode == -100) {
                SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
                CommonData.showLogin(mContext, sharedPrefUtil);
                finish();
            } else {
                ToastU.showShort(mContext, getRubblishResult.errmsg);
                finish();
            }
        }
    }
}
