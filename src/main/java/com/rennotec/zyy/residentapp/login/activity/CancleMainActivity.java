/*
 * Final confirmation of account cancellation. It shows a tip with part of the text in red, and the
 * sure button sends CancelParams with the customer id, "-1", the token and the value from
 * CommonData.getMac(). On errcode 0 it finishes every activity tracked by ActivityCollectorUtil,
 * wipes the preferences, opens LoginActivity and sets two boolean flags. -100 starts re-login, and
 * any other error is sent through mHandler as message 400, which handleMessage shows as a toast.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.ActivityCollectorUtil;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.CancelParams;
import com.rennotec.zyy.residentapp.http.result.CheckCustomer;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

public class CancleMainActivity extends BaseNmActivity implements View.OnClickListener {
    Button sure;
    SharedPrefUtil sharedPrefUtil;
    String token;
    CustomerBean customerBean;
    ImageView capture_imageview_back;
    TextView title;
    Context mContext;
    TextView t_question;

    private void getData() {
        // The second argument is the string "-1", and the token and customer read in initView must
        // already be set.
        taskDataParams(new CancelParams(customerBean.id, "-1", token, CommonData.getMac()), true);
    }

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_cancle_main;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sure = findViewById(R.id.sure);
        sure.setOnClickListener(this);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        capture_imageview_back = findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText("确认注销");
        t_question = findViewById(R.id.tip);
        // The two \n breaks split the tip into three lines.
        String question = "确认注销后，系统将在24小时内\n将您的账户注销，在此期间，\n您将无法继续使用APP。";
        SpannableStringBuilder builder = new SpannableStringBuilder(question);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // Counting from 0, the first line plus its newline takes indices 0 to 15. So 19 to 23
        // colors indices 19 to 22, starting after the second line's first three characters and
        // stopping before the comma at 23. EXCLUSIVE_INCLUSIVE means text inserted at the end
        // would also be red.
        builder.setSpan(redSpan, 19,23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        t_question.setText(builder);

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        // Code 400 carries an error message string from resolveResultData; every other code is
        // ignored.
        switch (msg.what) {
            case 400:
                ToastU.showShort(mContext, (String) msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickLimitUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.sure:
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
        if (result instanceof CheckCustomer) {
            CheckCustomer customer = (CheckCustomer) result;
            if (customer.errcode == 0) {
                // Preferences are cleared before the two flags are saved, so IS_FASE and IS_KNOW
                // survive the wipe. Saving them first would erase them.
                ActivityCollectorUtil.finishAllActivity();
                sharedPrefUtil.clearSharedPreferences();
                startActivity(new Intent(this, LoginActivity.class));
                sharedPrefUtil.saveBoolean(CommonParam.IS_FASE, true);
                sharedPrefUtil.saveBoolean(CommonParam.IS_KNOW, true);

            } else if (customer.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                // The error is not shown directly. It goes through mHandler as what = 400 with
                // errmsg as the payload, and handleMessage turns it into a toast.
                Message message = new Message();
                message.what = 400;
                message.obj = customer.errmsg;
                mHandler.sendMessage(message);
            }
        }
    }
}
