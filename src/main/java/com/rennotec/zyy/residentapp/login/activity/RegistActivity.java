/*
 * Runs the sign-up screen. initView wires the views and listeners. onClick checks the input and
 * sends either a verification-code request or a registration request through taskDataParams.
 * resolveResultData turns each reply into a Message posted to mHandler for handleMessage: 600
 * means the code was sent, 500 means registration succeeded and 400 means an error. The countdown
 * on the code button starts only after the server confirms the code was sent, not on the tap
 * itself. After a successful registration, the name and phone read at the register tap open
 * AddNewAddressActivity.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.params.RegistPostParams;
import com.rennotec.zyy.residentapp.http.params.SendPhoneParams;
import com.rennotec.zyy.residentapp.http.result.RegistResult;
import com.rennotec.zyy.residentapp.http.result.SendPhoneCodeResult;
import com.rennotec.zyy.residentapp.tools.IsMobileNum;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.CountDownTimerUtils;

/**
 * 注册页面
 */
public class RegistActivity extends BaseNmActivity implements View.OnClickListener {

    ImageView back;
    TextView title;
    EditText regist_user_name, regist_user_phone, regist_user_password, regist_user_password_two, regist_user_code;
    TextView regist_button, get_code, yonghu_, yinsi, yinsi_;
    RadioGroup rg;
    RadioButton rb_man, rb_woman;
    CheckBox chec_box;
    /**
     * Built on get_code in initView, started only in handleMessage case 600 and cancelled in
     * onDestroy.
     */
    CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Starts at 1 to match rb_man and changes only through the RadioGroup listener. It is sent as
     * text, so choosing rb_woman sends "2".
     */
    int sex_id = 1;
    /**
     * Loaded from the stored agreement flag in initView; the register check reads
     * chec_box.isChecked() instead of this field.
     */
    boolean isKnow = false;
    /**
     * Trimmed copies of the inputs, taken at the last tap. The name and phone kept here are reused
     * in handleMessage case 500, so edits made after tapping register do not reach the next
     * screen.
     */
    String string_regist_user_name, string_regist_user_phone, string_regist_user_password, string_regist_user_password_two, string_regist_user_code;
    public Context mContext;
    SharedPrefUtil sharedPrefUtil;

    /**
     * 获取短信验证码
     */
    private void sendMsg(String phone_number) {
        // The reply comes back as a SendPhoneCodeResult, which resolveResultData turns into
        // message 600 or 400.
        taskDataParams(new SendPhoneParams(phone_number, "RIGISTER"), true);  // 获取验证码
    }


    /**
     * 注册
     */
    private void sendRegist(String USER_NAME, String USER_PASSWORD, String SEX,
                            String PHONE_NUMBER, String code) {
        RegistPostParams params = new RegistPostParams();
        params.username = USER_NAME;
        params.password = USER_PASSWORD;
        params.sex = SEX;
        params.mobile = PHONE_NUMBER;
        params.code = code;
        // Besides the user's input, the request carries the value from CommonData.getMac().
        params.macId = CommonData.getMac();
        taskDataParams(params, true);  // 注册

    }

    // 记录是否勾选了用户协议和隐私协议
    CompoundButton.OnCheckedChangeListener onCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each toggle overwrites the stored flag, so the saved value always matches the
            // checkbox's latest state.
            if (isChecked) {
                sharedPrefUtil.saveBoolean(CommonParam.IS_KNOW, true);
            } else {
                sharedPrefUtil.saveBoolean(CommonParam.IS_KNOW, false);
            }
        }
    };


    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_regist;
    }


    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 600://发送的验证码返回消息

                // The toast shows the server's errmsg even on success, because resolveResultData
                // puts errmsg into msg.obj for code 600.
                ToastU.showShort(mContext, (String) msg.obj);
                // The countdown starts here rather than in onClick, so a rejected phone number or
                // a failed send leaves the button usable.
                mCountDownTimerUtils.start();
                break;

            case 500://注册返回消息
                ToastU.showShort(mContext, "注册成功");
                // 注册后直接跳转到收货地址添加页面
                Intent intent_regist = new Intent(mContext, AddNewAddressActivity.class);
                intent_regist.putExtra("USERNAME", string_regist_user_name);
                intent_regist.putExtra("MOBILE", string_regist_user_phone);
                // msg.obj holds mRes.data.id set in resolveResultData; the int cast unboxes it, so
                // the id must be an Integer.
                intent_regist.putExtra("USERID", (int) msg.obj);
                intent_regist.putExtra("TAG", 1);
                startActivity(intent_regist);
                // Closing this screen means Back from the address page does not return to the
                // registration form.
                finish();
                break;
            case 400:// 失败消息
                ToastU.showShort(mContext, (String) msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void onDestroy() {
        // Guarded because the timer is only created in initView.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("立即注册");


        chec_box = (CheckBox) findViewById(R.id.chec_box);
        yonghu_ = (TextView) findViewById(R.id.yonghu_);

        rg = (RadioGroup) findViewById(R.id.rg);
        rb_man = (RadioButton) findViewById(R.id.rb_man);
        rb_woman = (RadioButton) findViewById(R.id.rb_woman);

        yinsi = (TextView) findViewById(R.id.yinsi);
        yinsi_ = (TextView) findViewById(R.id.yinsi_);

        // Reads the stored agreement flag; the checkbox itself is not set from it here.
        isKnow = sharedPrefUtil.getBoolean(CommonParam.IS_KNOW);
        chec_box.setOnCheckedChangeListener(onCheckedListener);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the two buttons, such as a cleared group, leaves sex_id at its
                // previous value.
                if (checkedId == rb_man.getId()) {
                    sex_id = 1;
                } else if (checkedId == rb_woman.getId()) {
                    sex_id = 2;
                }
            }
        });

        regist_user_name = (EditText) findViewById(R.id.regist_user_name);
        regist_user_phone = (EditText) findViewById(R.id.regist_user_phone);
        regist_user_code = (EditText) findViewById(R.id.ed_code);
        regist_user_password = (EditText) findViewById(R.id.regist_user_password);
        regist_user_password_two = (EditText) findViewById(R.id.regist_user_password_two);
        regist_button = (TextView) findViewById(R.id.regist_button);
        get_code = (TextView) findViewById(R.id.get_code);
        mCountDownTimerUtils = new CountDownTimerUtils(mContext, get_code, 60000, 1000);

        get_code.setOnClickListener(this);
        regist_button.setOnClickListener(this);
        yinsi.setOnClickListener(this);
        yinsi_.setOnClickListener(this);
        yonghu_.setOnClickListener(this);
    }


    /**
     * 点击事件处理：获取验证码、注册、查看协议、返回
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // A tap that FastClickLimitUtil reports as too fast is dropped before any view is handled.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.get_code:
                // Stored in the field but overwritten when register is tapped, which re-reads the
                // phone box.
                string_regist_user_phone = regist_user_phone.getText().toString().trim();
                // 检测手机号是否合法
                if (!IsMobileNum.isMobileNO(mContext, string_regist_user_phone, "手机号")) {
                    return;
                } else {
                    // 发送验证码
                    sendMsg(string_regist_user_phone);
                }
                break;
            case R.id.regist_button:
                string_regist_user_name = regist_user_name.getText().toString().trim();
                string_regist_user_phone = regist_user_phone.getText().toString().trim();
                string_regist_user_code = regist_user_code.getText().toString().trim();
                string_regist_user_password = regist_user_password.getText().toString().trim();
                string_regist_user_password_two = regist_user_password_two.getText().toString().trim();

                // Checks run in this order and stop at the first failure. An empty name, phone,
                // code or password shows its own toast. The IsMobileNum checks return without a
                // toast from this method.
                if (TextUtils.isEmpty(string_regist_user_name)) {
                    ToastU.showShort(mContext, "请输入用户名");
                    return;
                } else if (TextUtils.isEmpty(string_regist_user_phone)) {
                    ToastU.showShort(mContext, "请输入手机号");
                    return;
                } else if (!IsMobileNum.isMobileNO(mContext, string_regist_user_phone, "手机号码")) {
                    return;
                } else if (TextUtils.isEmpty(string_regist_user_code)) {
                    ToastU.showShort(mContext, "请输入验证码");
                    return;
                } else if (TextUtils.isEmpty(string_regist_user_password)) {
                    ToastU.showShort(mContext, "请输入密码");
                    return;
                } else if (!IsMobileNum.isPassWordNO(mContext, string_regist_user_password)) {
                    return;
                } else if (TextUtils.isEmpty(string_regist_user_password_two)) {
                    ToastU.showShort(mContext, "请再次输入密码");
                    return;
                } else if (!IsMobileNum.isPassWordNO(mContext, string_regist_user_password_two)) {
                    return;
                } else if (!string_regist_user_password.equals(string_regist_user_password_two)) {
                    ToastU.showShort(mContext, "两次输入密码不一致");
                    return;
                } else if (!chec_box.isChecked()) {
                    ToastU.showShort(mContext, "请阅读并同意用户协议和隐私协议");
                } else {
                    //点击注册...
                    sendRegist(string_regist_user_name, string_regist_user_password, String.valueOf(sex_id), string_regist_user_phone, string_regist_user_code);
                }
                break;

            case R.id.yinsi:
            case R.id.yinsi_:
                // Both privacy links open HelpActivity with a title and a page URL in the extras.
                Intent intent_yinsi = new Intent();
                intent_yinsi.setClass(this, HelpActivity.class);
                intent_yinsi.putExtra("title", "隐私协议");
                intent_yinsi.putExtra("url", "http://www.app-host.example/center/privacy_policy.jsp");
                startActivity(intent_yinsi);
                break;
            case R.id.yonghu_:
                // 用户协议
                Intent intent_yonghu = new Intent();
                intent_yonghu.setClass(mContext, HelpActivity.class);
                intent_yonghu.putExtra("title", "用户协议");
                intent_yonghu.putExtra("url", "http://www.app-host.example/center/userAgreement.jsp");
                startActivity(intent_yonghu);
                break;
        }
    }

    /*** 将请求结果转成消息，交给handleMessage处理*/
    @Override
    public void resolveResultData(IResult result) {
        // The base handling runs first; only SendPhoneCodeResult and RegistResult are acted on,
        // and any other result type is ignored.
        super.resolveResultData(result);
        if (result instanceof SendPhoneCodeResult) {
            SendPhoneCodeResult mRes = (SendPhoneCodeResult) result;
            // errcode 0 is the only success value; every other code is routed to message 400 with
            // the server's errmsg.
            if (mRes.errcode == 0) {
                Message message = new Message();
                message.what = 600;
                message.obj = mRes.errmsg;
                mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 400;
                message.obj = mRes.errmsg;
                mHandler.sendMessage(message);
            }
        } else if (result instanceof RegistResult) {
            RegistResult mRes = (RegistResult) result;
            if (mRes.errcode == 0) {
                Message message = new Message();
                message.what = 500;
                // Only the new user's id is passed on; handleMessage takes the name and phone from
                // the fields filled at the register tap.
                message.obj = mRes.data.id;
                mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 400;
                message.obj = mRes.errmsg;
                mHandler.sendMessage(message);
            }
        }
    }
}
