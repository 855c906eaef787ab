/*
 * First screen of account cancellation. The next button sends a CheckUserCancleJGet request built
 * from the stored token and customer id with -1, and a reply with errcode 0 opens PersonNumber.
 * -100 starts re-login, any other code shows the server's errmsg, and the back arrow closes the
 * screen.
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
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.CheckUserCancleJGet;
import com.rennotec.zyy.residentapp.http.result.BaseResult;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

public class CancleActivity extends BaseNmActivity implements View.OnClickListener {

    Button next;
    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String token;
    CustomerBean customerBean;
    ImageView capture_imageview_back;
    TextView title;

    /**
     * Uses the token and customer read in initView, so it must not run before initView; a null
     * customer would throw here.
     */
    private void getData() {
        taskDataParams(new CheckUserCancleJGet(token, customerBean.id, -1), true);
    }

    @Override
    protected int bindLayout() {
        // The status bar is styled inside bindLayout, before the layout id is returned.
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_cancle;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        next = findViewById(R.id.next);
        next.setOnClickListener(this);
        capture_imageview_back = findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText("账号注销");
        // The stored login data is read here because initExtra is left empty.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onClick(View v) {
        // The fast-click guard applies to both buttons, so a quick second tap on next does not
        // send a second request.
        if (FastClickLimitUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.next:
                getData();
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Only BaseResult replies are handled; other result types pass through after the base
        // class call.
        if (result instanceof BaseResult) {
            BaseResult baseResult = (BaseResult) result;
            if (baseResult.errcode == 0) {
                Intent intent = new Intent();
                // This activity is not finished, so it stays on the back stack behind
                // PersonNumber.
                intent.setClass(this, PersonNumber.class);
                startActivity(intent);
            } else if (baseResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, baseResult.errmsg);
            }
        }
    }
}
