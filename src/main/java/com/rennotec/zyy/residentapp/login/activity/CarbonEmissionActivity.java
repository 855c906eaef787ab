/*
 * Shows the signed-in customer's carbon-emission contribution. initView loads the token and saved
 * customer from SharedPrefUtil and binds the views. initData then requests the figures with
 * CarbonEmissionJGet, and resolveResultData writes the returned values into the two text views.
 * The request uses fields set in initView, so initView must have run before initData. An expired
 * session (errcode -100) hands off to the shared login prompt.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.CarbonEmissionJGet;
import com.rennotec.zyy.residentapp.http.result.CarbonEmissionResult;
import com.rennotec.zyy.residentapp.tools.ToastU;

public class CarbonEmissionActivity extends BaseNmActivity implements View.OnClickListener {

    TextView sign;
    TextView total;
    TextView title;
    ImageView ic_back_white;
    Context mContext;
    CustomerBean customerBean;
    SharedPrefUtil sharedPrefUtil;
    String token;

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    /**
     * Builds the request from the token and customerBean.id. If the saved customer object is null,
     * reading customerBean.id throws NullPointerException.
     */
    private void getData() {
        taskDataParams(new CarbonEmissionJGet(token,customerBean.id),true);
    }

    @Override
    protected int bindLayout() {
        return R.layout.layout_carbonemission;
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
        sign = findViewById(R.id.sign);
        total = findViewById(R.id.total);
        title = findViewById(R.id.title);
        title.setText("节能减排贡献值");
        ic_back_white = findViewById(R.id.capture_imageview_back);
        ic_back_white.setOnClickListener(this);

    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }


    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Results of any other type get only the base handling above and are otherwise ignored.
        if (result instanceof CarbonEmissionResult) {
            CarbonEmissionResult carbonEmissionResult = (CarbonEmissionResult) result;
            // errcode 0 fills both views. For example, carbonEmission 3.2 and
            // sumCarbonEmissionWeight 12.5 show "3.2" and the label followed by "12.5kg". Code
            // -100 opens the login prompt, and any other code toasts errmsg.
            if(carbonEmissionResult.errcode ==0){
                sign.setText(String.valueOf(carbonEmissionResult.data.carbonEmission));
                total.setText("累计投递厨余垃圾重量：" +carbonEmissionResult.data.sumCarbonEmissionWeight + "kg" );
            }else if (carbonEmissionResult.errcode == -100){
                CommonData.showLogin(mContext,sharedPrefUtil);
            }else{
                ToastU.showShort(mContext,carbonEmissionResult.errmsg);
            }
        }




    }
}
