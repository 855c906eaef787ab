/*
 * Resets a forgotten password for a phone number the user types in. It requests an SMS code, then
 * submits the code with the new password entered twice. Clicks on get_code and regist validate the
 * fields and call getCode or setReset, which pass parameter objects to taskDataParams. Replies
 * come back through resolveResultData as Messages with what 400 or 500. handleMessage shows the
 * text and, on 500, opens LoginActivity and closes this screen. No stored customer or token is
 * read, unlike FixUserPasswordActivity, which shares this layout.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.http.params.ForgetPasswordPostParams;
import com.rennotec.zyy.residentapp.http.params.SendPhoneParams;
import com.rennotec.zyy.residentapp.http.result.ForgetPasswordResult;
import com.rennotec.zyy.residentapp.http.result.SendPhoneCodeResult;
import com.rennotec.zyy.residentapp.tools.IsMobileNum;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.CountDownTimerUtils;

public class ForgetPasswordActivity extends BaseNmActivity implements View.OnClickListener {
    ImageView back;
    EditText user_phone, ed_code, user_password,agin_user_password;
    TextView get_code, regist,title;
    CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Trimmed phone read at the start of each get_code or regist click.
     */
    String string_user_phone;
    private Context mContext;

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        back = findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);

        title = findViewById(R.id.title);
        title.setText("忘记密码");
        get_code = findViewById(R.id.get_code);
        user_phone = findViewById(R.id.user_phone);
        ed_code = findViewById(R.id.ed_code);
        user_password = findViewById(R.id.user_password);
        agin_user_password = findViewById(R.id.agin_user_password);
        regist = findViewById(R.id.regist);
        regist.setOnClickListener(this);
        get_code.setOnClickListener(this);

        // Created with the get_code view and the values 60000 and 1000; it is only started once
        // the phone passes validation.
        mCountDownTimerUtils = new CountDownTimerUtils(mContext, get_code, 60000, 1000);
    }

    @Override
    protected void initExtra() {
    }

    @Override
    protected void onDestroy() {
        // The null check allows for a destroy before initView built the timer; cancelling ends the
        // countdown with the activity.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        // 400 just shows the server message; 500 follows a successful reset, so it opens
        // LoginActivity and finishes this activity.
        switch (msg.what) {
            case 400:
                ToastU.showShort(mContext, (String) msg.obj);
                break;

            case 500:
                ToastU.showShort(mContext, (String) msg.obj);
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;


            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(String phone) {
        // Sends the phone with the literal "RESET", the same pair the change-password screen uses
        // for its code request.
        SendPhoneParams params = new SendPhoneParams(phone, "RESET");
        taskDataParams(params, true);
    }

    /**
     * 重置密码
     */
    private void setReset(String phone, String code, String password) {
        // Only phone, new password, code and the CommonData.getMac() value are sent; no customer
        // id or token is included.
        ForgetPasswordPostParams params = new ForgetPasswordPostParams(phone, password, code, CommonData.getMac());
        taskDataParams(params, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                // The phone field is editable here, so it is re-read and validated on every click.
                // A failure returns before the countdown starts, so no code is requested.
                string_user_phone = user_phone.getText().toString().trim();
                if (!IsMobileNum.isMobileNO(mContext, string_user_phone, "手机号")) {
                    return;
                }
                mCountDownTimerUtils.start();
                getCode(string_user_phone);

                break;
            case R.id.regist:
                // Each field is trimmed, then checks run in order: phone, code present, password
                // present and valid, repeat present and valid, then equality. The first failure
                // returns with nothing sent; for example, "secret1" and "secret2", if both pass
                // the format check, show only the mismatch toast.
                string_user_phone = user_phone.getText().toString().trim();
                String code = ed_code.getText().toString().trim();
                String password = user_password.getText().toString().trim();
                String againPassword = agin_user_password.getText().toString().trim();
                if (!IsMobileNum.isMobileNO(mContext, string_user_phone, "手机号")) {
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastU.showShort(mContext, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastU.showShort(mContext, "请输入密码");
                    return;
                }
                if (!IsMobileNum.isPassWordNO(mContext, password)) {
                    return;
                }
                if (TextUtils.isEmpty(againPassword)) {
                    ToastU.showShort(mContext, "请再次输入密码");
                    return;
                }
                if (!IsMobileNum.isPassWordNO(mContext, againPassword)) {
                    return;
                }

                if (!password.equals(againPassword)) {
                    ToastU.showShort(mContext, "两次输入密码不一致,请重新输入");
                    return;
                }
                setReset(string_user_phone, code, password);
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // The code reply's errmsg is always toasted through 400, regardless of its errcode.
        if (result instanceof SendPhoneCodeResult) {
            SendPhoneCodeResult regResult = (SendPhoneCodeResult) result;
            Message msg = new Message();
            msg.what = 400;
            msg.obj = regResult.errmsg;
            mHandler.sendMessage(msg);
        }
        if (result instanceof ForgetPasswordResult) {
            ForgetPasswordResult regResult = (ForgetPasswordResult) result;
            // Only errcode 0 counts as success (500 and back to login); any other code keeps the
            // form open for another attempt.
            if (regResult.errcode == 0) {
                Message msg = new Message();
                msg.what = 500;
                msg.obj = regResult.errmsg;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 400;
                msg.obj = regResult.errmsg;
                mHandler.sendMessage(msg);
            }
        }
    }
}
