/*
 * Verifies the signed-in resident by sending an SMS code to the mobile number saved with their
 * customer record, then checking the code they type. initView reads the token and customer object
 * from SharedPrefUtil and shows the saved number. Tapping get_code checks that number, starts the
 * countdown and requests an SMS. Tapping next sends the code, customer id, number, token and
 * device MAC for checking. Replies arrive in resolveResultData, which opens CancleMainActivity,
 * passes an errcode of -100 to CommonData.showLogin, or posts the server message as what 400 for
 * handleMessage to toast.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.rennotec.zyy.residentapp.http.params.CheckCustomerParams;
import com.rennotec.zyy.residentapp.http.params.SendPhoneParams;
import com.rennotec.zyy.residentapp.http.result.CheckCustomer;
import com.rennotec.zyy.residentapp.http.result.SendPhoneCodeResult;
import com.rennotec.zyy.residentapp.tools.IsMobileNum;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.CountDownTimerUtils;

/**
 * 身份验证：向绑定手机号发送验证码并校验
 */

public class PersonNumber extends BaseNmActivity implements View.OnClickListener{
    ImageView capture_imageview_back;
    TextView title;
    TextView bind_num,get_code;
    Context mContext;
    Button next;
    /**
     * Countdown bound to the get_code view; it is created once in initView and reused for every
     * SMS request, which is why onDestroy has to cancel it.
     */
    CountDownTimerUtils mCountDownTimerUtils;
    SharedPrefUtil  sharedPrefUtil;

    CustomerBean customerBean;
    EditText code_ed;
    /**
     * token comes from SharedPrefUtil in initView; string_user_phone holds the number last used
     * for an SMS request.
     */
    String token,string_user_phone;

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        // 设置状态栏浅色模式
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.layout_person_number;
    }

    @Override
    protected void initExtra() {


    }

    @Override
    protected void onDestroy() {
        // Cancelled here so the countdown stops updating get_code once the activity is destroyed;
        // the null check covers a destroy before initView has created it.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }
    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        next = (Button)findViewById(R.id.next);
        next.setOnClickListener(this);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("身份验证");
        bind_num = (TextView) findViewById(R.id.bind_num);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        // A customer object must already be saved under SAVE_CUSTOMER, because its mobile is read
        // here and its id is read in getUserInfo with no null check.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        bind_num.setText(customerBean.mobile);
        get_code = (TextView)findViewById(R.id.get_code);
        get_code.setOnClickListener(this);
        mCountDownTimerUtils = new CountDownTimerUtils(mContext, get_code, 60000, 1000);
        code_ed = (EditText)findViewById(R.id.code_ed);

    }
    @Override
    public void handleMessage(BaseNmActivity mActivity, Message msg) {
        switch (msg.what) {
            // 400 is the only code this screen posts, and resolveResultData uses it for every
            // server message it shows; any other what is ignored.
            case 400:
                String message = (String) msg.obj;
                ToastU.showShort(mContext, message);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Drops taps that follow the previous one too quickly, so a double tap cannot send two SMS
        // requests or two check requests.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.get_code:
                // The number comes from the displayed bound number, not from user input, and must
                // pass IsMobileNum before anything happens; if it fails, the timer is not started
                // and no request is sent.
                string_user_phone = bind_num.getText().toString().trim();
                if (!IsMobileNum.isMobileNO(mContext,string_user_phone,"手机号")) return;
                // The timer starts before the request is sent, so get_code counts down even if the
                // SMS request later fails.
                mCountDownTimerUtils.start();

                //获取手机验证码
                sendMsg(string_user_phone);
                break;
            case R.id.next:
                getUserInfo();
                break;
        }

    }

    /**
     * 校验手机号与验证码
     */
    private void getUserInfo() {

            // bind_num is filled from the saved customer, so this check fails only when that
            // record has no mobile; the code field is the one a user would normally leave empty.
            if (TextUtils.isEmpty(bind_num.getText().toString().trim())) {
                ToastU.showShort(mContext, "请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(code_ed.getText().toString().trim())) {
                ToastU.showShort(mContext, "请输入验证码");
                return;
            }
            // Sends the trimmed code, the customer id, the fixed "-1", the bound number, the saved
            // token and the device MAC; the reply is handled in the CheckCustomer branch of
            // resolveResultData.
            taskDataParams(new CheckCustomerParams(code_ed.getText().toString().trim(),customerBean.id,"-1",bind_num.getText().toString().trim(),token, CommonData.getMac()), true);

    }

    private void sendMsg(String string_user_phone) {

        // Requests an SMS code with the "LOGIN" purpose string; the reply is handled in the
        // SendPhoneCodeResult branch of resolveResultData.
        taskDataParams(new SendPhoneParams(string_user_phone, "LOGIN"), true);
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof SendPhoneCodeResult) {
            SendPhoneCodeResult loginBean = (SendPhoneCodeResult) result;
            // Success and generic failure both post errmsg as a 400 message, so the user sees the
            // server's own text either way.
            if (loginBean.errcode == 0) {
                Message message = new Message();
                message.what = 400;
                message.obj = loginBean.errmsg;
                mHandler.sendMessage(message);

            } else if (loginBean.errcode == -100) {
                // An errcode of -100 is passed to CommonData.showLogin with the shared
                // preferences, and this is done the same way for both reply types.
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                Message message = new Message();
                message.what = 400;
                message.obj = loginBean.errmsg;
                mHandler.sendMessage(message);
            }
        }else if (result instanceof CheckCustomer) {
            CheckCustomer loginBean = (CheckCustomer) result;
            // Only an errcode of zero moves on to CancleMainActivity; finish is not called, so
            // this screen stays in the back stack underneath.
            if (loginBean.errcode == 0) {
                Intent intent = new Intent();
                intent.setClass(PersonNumber.this,CancleMainActivity.class);
                startActivity(intent);
            } else if (loginBean.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                Message message = new Message();
                message.what = 400;
                message.obj = loginBean.errmsg;
                mHandler.sendMessage(message);
            }

    }
    }
}
