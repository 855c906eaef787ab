/*
 * Lets a signed-in user change their password. It sends an SMS code to the stored phone number,
 * then submits that code with the new password typed twice. initView reads the saved customer and
 * token from SharedPrefUtil, then fills the phone field from the customer and locks it. Clicks on
 * get_code and regist validate input before getCode or setReset hand parameter objects to
 * taskDataParams. Replies arrive in resolveResultData and become Messages with what 400 or 500.
 * handleMessage shows the text and, on 500, returns to LoginActivity.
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
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.FixPasswordPostParams;
import com.rennotec.zyy.residentapp.http.params.SendPhoneParams;
import com.rennotec.zyy.residentapp.http.result.ForgetPasswordResult;
import com.rennotec.zyy.residentapp.http.result.SendPhoneCodeResult;
import com.rennotec.zyy.residentapp.tools.IsMobileNum;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.CountDownTimerUtils;

public class FixUserPasswordActivity extends BaseNmActivity implements View.OnClickListener {
    ImageView back;
    EditText user_phone, ed_code, user_password, agin_user_password;
    TextView get_code, regist, title;
    SharedPrefUtil sharedPrefUtil;
    /**
     * Countdown bound to the get_code view; it is started only after the phone passes validation
     * and is cancelled in onDestroy.
     */
    CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Trimmed phone number, re-read at the start of both the get_code and the regist branch of
     * onClick.
     */
    String string_user_phone;
    /**
     * Loaded once in initView together with token; setReset puts customerBean.id and token into
     * FixPasswordPostParams.
     */
    CustomerBean customerBean;
    String token;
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
        title.setText("修改密码");
        get_code = findViewById(R.id.get_code);
        user_phone = findViewById(R.id.user_phone);
        ed_code = findViewById(R.id.ed_code);
        user_password = findViewById(R.id.user_password);
        agin_user_password = findViewById(R.id.agin_user_password);
        regist = findViewById(R.id.regist);
        regist.setText("确认修改");
        regist.setOnClickListener(this);
        get_code.setOnClickListener(this);

        // Built with the get_code view and the values 60000 and 1000; it does not run until
        // onClick starts it.
        mCountDownTimerUtils = new CountDownTimerUtils(mContext, get_code, 60000, 1000);

        //获取本地数据
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // The customer stored under SAVE_CUSTOMER supplies the mobile shown in the phone field and
        // the id later sent by setReset.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        user_phone.setText(customerBean.mobile);
        // Disabling the field ties both the code request and the change request to the account's
        // own number rather than one the user types.
        user_phone.setEnabled(false);
    }

    @Override
    protected void initExtra() {
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        // 400 only toasts the server message; 500 follows an accepted change, so after the toast
        // it opens LoginActivity and finishes this screen.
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
        // Passes the literal "RESET" with the phone, the same pair ForgetPasswordActivity sends
        // for its code request.
        SendPhoneParams params = new SendPhoneParams(phone, "RESET");
        taskDataParams(params, true);
    }

    /**
     * 修改密码
     */

    private void setReset(String phone, String code, String password) {
        // Unlike the forget-password request, this one also carries the customer id and the saved
        // token, plus the value from CommonData.getMac().
        FixPasswordPostParams params = new FixPasswordPostParams(customerBean.id, token, phone, password, code, CommonData.getMac());
        taskDataParams(params, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                // Validation comes before the countdown, so an invalid number returns with the
                // timer idle and no request sent.
                string_user_phone = user_phone.getText().toString().trim();
                if (!IsMobileNum.isMobileNO(mContext, string_user_phone, "手机号")) {
                    return;
                }
                mCountDownTimerUtils.start();
                getCode(string_user_phone);

                break;
            case R.id.regist:
                string_user_phone = user_phone.getText().toString().trim();
                String code = ed_code.getText().toString().trim();
                // Trimmed, so leading or trailing spaces are dropped both before validation and
                // from the password that is sent.
                String password = user_password.getText().toString().trim();
                String againPassword = agin_user_password.getText().toString().trim();
                // Checks run in a fixed order and the first failure returns without a request:
                // phone, code present, password present and valid, repeat present and valid, then
                // equality. For example, if "abc123" and "abc124" both pass the format check, only
                // the mismatch toast appears.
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
    protected void onDestroy() {
        // The timer is only created in initView, so the null check covers a destroy before that
        // ran; cancelling here stops the countdown along with the screen.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void resolveResultData(IResult result) {
        // The base class handles the result first; this override then maps the two reply types to
        // handler messages.
        super.resolveResultData(result);
        // A code-request reply always has its errmsg toasted through 400, whatever its errcode, so
        // success and failure both end in a toast.
        if (result instanceof SendPhoneCodeResult) {
            SendPhoneCodeResult regResult = (SendPhoneCodeResult) result;
            Message msg = new Message();
            msg.what = 400;
            msg.obj = regResult.errmsg;
            mHandler.sendMessage(msg);
        }
        if (result instanceof ForgetPasswordResult) {
            ForgetPasswordResult regResult = (ForgetPasswordResult) result;
            // errcode 0 means the change was accepted and routes to 500; any other value keeps
            // this screen open with a 400 toast.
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
