/*
 * Logs a user in by phone number and SMS code. initView wires the two inputs, the consent checkbox
 * and the two agreement links. onClick either requests a code, which first starts the 60-second
 * countdown, or checks phone, code and consent before sending a LoginCodeParams request. Replies
 * reach resolveResultData, which posts Handler messages instead of acting directly: what 400
 * carries a text to toast, what 500 carries the LoginBean. On 500 the handler sets a push alias,
 * saveData writes the account into SharedPrefUtil and InitialData, then MainActivity opens and the
 * host activity finishes.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseRvFragment;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.LoginBean;
import com.rennotec.zyy.residentapp.http.params.LoginCodeParams;
import com.rennotec.zyy.residentapp.http.params.SendPhoneParams;
import com.rennotec.zyy.residentapp.http.result.LoginResult;
import com.rennotec.zyy.residentapp.http.result.SendPhoneCodeResult;
import com.rennotec.zyy.residentapp.login.activity.ForgetPasswordActivity;
import com.rennotec.zyy.residentapp.login.activity.HelpActivity;
import com.rennotec.zyy.residentapp.login.activity.MainActivity;
import com.rennotec.zyy.residentapp.login.activity.RegistActivity;
import com.rennotec.zyy.residentapp.tools.IsMobileNum;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.InitialData;
import com.rennotec.zyy.residentapp.view.CountDownTimerUtils;

public class LoginMobileFragment extends BaseRvFragment implements View.OnClickListener {
    Context mContext;
    TextView login, btn_regist,get_code,forget_password;
    EditText user_phone,user_code;
    /**
     * Built in initView with a 60000 ms total and a 1000 ms step bound to get_code, so onClick can
     * only start it after the view exists; onDestroy cancels it so ticks stop once the fragment is
     * gone.
     */
    CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Obtained in initView and fetched again in saveData from the same getInstance call; the
     * checkbox listener also writes the IS_KNOW flag through it.
     */
    SharedPrefUtil sharedPrefUtil;
    LinearLayout login_l;
    CheckBox checkBox;
    TextView yonghu_,yinsi;
    @Override
    protected int bindLayout() {
        return R.layout.fragmnet_login_mobile;
    }

    @Override
    protected void initData() {
        Log.e("log", "initData");
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that arrives before initView has built the timer.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView(View view) {
        // The host activity serves as the context for every toast, intent and drawable lookup
        // below, so it must be set before any listener can fire.
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        login=(TextView)view.findViewById(R.id.login);
        btn_regist=(TextView)view.findViewById(R.id.btn_regist);
        btn_regist.setOnClickListener(this);
        forget_password=(TextView)view.findViewById(R.id.forget_password);
        forget_password.setOnClickListener(this);
        user_phone=(EditText)view.findViewById(R.id.user_phone);
        user_code=(EditText)view.findViewById(R.id.user_code);
        get_code=(TextView)view.findViewById(R.id.get_code);
        // 60000 ms in 1000 ms steps gives 60 ticks.
        mCountDownTimerUtils = new CountDownTimerUtils(mContext, get_code, 60000, 1000);
        get_code.setOnClickListener(this);
        login.setOnClickListener(this);
        login_l=(LinearLayout)view.findViewById(R.id.login_l);
        checkBox=(CheckBox)view.findViewById(R.id.chec_box);
        yonghu_=(TextView)view.findViewById(R.id.yonghu_);
        yinsi=(TextView)view.findViewById(R.id.yinsi);
        login_l.setVisibility(View.VISIBLE);
        // All three callbacks recompute the button background. beforeTextChanged sees the text
        // before the edit, but afterTextChanged runs last with the final text, so the end state
        // matches the fields.
        user_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                setLoginStatus();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginStatus();
            }
        });
        // Same watcher on the code field, so either field changing re-evaluates both.
        user_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                setLoginStatus();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLoginStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginStatus();
            }
        });
        // Copies the checkbox state into the IS_KNOW preference on each toggle; the login branch
        // of onClick reads checkBox.isChecked() itself, not this preference.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sharedPrefUtil.saveBoolean(CommonParam.IS_KNOW, true);
                }else{
                    sharedPrefUtil.saveBoolean(CommonParam.IS_KNOW, false);
                }
            }
        });
        // Opens HelpActivity with a title and a page address as extras; the yinsi listener below
        // does the same with its own pair.
        yonghu_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext, HelpActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url","http://www.portal.example/center/userAgreement.jsp");
                startActivity(intent);
            }
        });
        yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext, HelpActivity.class);
                intent.putExtra("title","隐私协议");
                intent.putExtra("url","http://www.portal.example/center/privacy_policy.jsp");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One Intent serves the whole switch, but only the registration and forgot-password
        // branches fill and start it.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.btn_regist :
                intent.setClass(getActivity(), RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.login:
                String number=user_phone.getText().toString().trim();
                String code=user_code.getText().toString().trim();
                // Checks stop at the first failure, in this order: phone format, non-empty code,
                // consent. A rejected phone returns here with no toast from this method; only when
                // all three pass is the request sent, with the MAC from CommonData.getMac().
                if (!IsMobileNum.isMobileNO(getActivity(),number,"手机号"))
                    return;
               else if (TextUtils.isEmpty(code)){
                    ToastU.showShort(getActivity(),"请输入验证码");
                    return;
                }
                else if (!checkBox.isChecked()) {
                    ToastU.showShort(mContext,"请阅读并同意用户协议和隐私协议");
                    return;
                }
                else
                    getLoginPost(number, CommonData.getMac(),code);
                break;
            case R.id.get_code:
                String _number=user_phone.getText().toString().trim();
                if (!IsMobileNum.isMobileNO(getActivity(),_number,"手机号"))
                    return;
                 // The countdown starts as soon as the number passes the format check, before
                 // sendMsg issues the request; an invalid number returns before either happens.
                 mCountDownTimerUtils.start();
                sendMsg(_number);
                break;
            case R.id.forget_password:
                intent.setClass(mContext, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // A code-request reply is toasted with its errmsg whatever its errcode, so the server text
        // is shown on success and on failure alike.
        if (result instanceof SendPhoneCodeResult) {
            SendPhoneCodeResult sendcodeMsgResult = (SendPhoneCodeResult) result;
            // Results are posted to mHandler, created in the field initializer and so bound to the
            // looper of the thread that built the fragment, and the toast or screen change runs in
            // handleMessage.
            Message message = new Message();
            message.what = 400;
            message.obj = sendcodeMsgResult.errmsg;
            mHandler.sendMessage(message);
        }
        else if (result instanceof  LoginResult){
            LoginResult getLoginMsgResult = (LoginResult) result;
            // errcode 0 means success and the LoginBean travels in data; any other value sends
            // only errmsg on to be toasted.
            if (getLoginMsgResult.errcode != 0) {
                Message message = new Message();
                message.what = 400;
                message.obj = getLoginMsgResult.errmsg;
                mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 500;
                message.obj = getLoginMsgResult.data;
                mHandler.sendMessage(message);
            }
        }
    }
    /*登录Handler收到通知*/
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 400 and 500 are a convention between resolveResultData and this handler only;
            // any other what value is ignored.
            switch (msg.what) {
                case 400:
                    ToastU.showShort(mContext, (String) msg.obj);
                    break;
                case 500:
                    LoginBean loginBean = (LoginBean) msg.obj;
                    // customer.id goes to setAlias twice: as the sequence number and, turned into
                    // a string, as the alias.
                    JPushInterface.setAlias(getContext(),((LoginBean) msg.obj).customer.id,String.valueOf(((LoginBean) msg.obj).customer.id));
                    // Preferences and InitialData are filled before MainActivity starts, so the
                    // next screen finds them ready; finish() then drops the host activity from the
                    // back stack.
                    saveData(loginBean);
                    Intent intent = new Intent();
                    intent.setClass(mContext, MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    break;
            }
        }
    };

    /*登录*/
    private void getLoginPost(String phone, String mac,String code) {
        // Hands the request to the base class's taskData with the flag true; the reply comes back
        // later through resolveResultData.
        taskData(new LoginCodeParams(phone,mac,code), true);
    }
    /*保存返回的信息*/
    private void saveData(LoginBean loginBean) {
        // Writes every customer field first, then copies most of them into InitialData's static
        // fields by reading them back.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        sharedPrefUtil.saveObject(CommonParam.SAVE_CUSTOMER, loginBean.customer);
        sharedPrefUtil.saveString(CommonParam.SAVE_TOKEN, loginBean.token);
        sharedPrefUtil.saveString(CommonParam.SAVE_TOUXIANG, loginBean.customer.headPic);
        sharedPrefUtil.saveString(CommonParam.SAVE_RENLIAN, loginBean.customer.faceId);
        // Read straight back from the value just saved, so picUrl equals customer.headPic.
        InitialData.picUrl = sharedPrefUtil.getString(CommonParam.SAVE_TOUXIANG);
        sharedPrefUtil.saveString(CommonParam.SAVE_ADDRESS,loginBean.customer.address);
        sharedPrefUtil.saveString(CommonParam.PROVINCENAME,loginBean.customer.provinceName);
        sharedPrefUtil.saveString(CommonParam.CITYNAME,loginBean.customer.cityName);
        sharedPrefUtil.saveString(CommonParam.AREANAME,loginBean.customer.areaName);
        sharedPrefUtil.saveString(CommonParam.USER_NAME,loginBean.customer.nick);
        sharedPrefUtil.saveString(CommonParam.UNITNAME,loginBean.customer.unitName);
        // String.valueOf turns the id fields into text; ORG_ID and UNITID are read back as strings
        // further down.
        sharedPrefUtil.saveString(CommonParam.ORG_ID,String.valueOf(loginBean.customer.org_id));
        sharedPrefUtil.saveString(CommonParam.UNITID,String.valueOf(loginBean.customer.unitId));
        sharedPrefUtil.saveString(CommonParam.UN,String.valueOf(loginBean.customer.username));
        sharedPrefUtil.saveString(CommonParam.CARDNUMBER,String.valueOf(loginBean.customer.cardNumber));
        sharedPrefUtil.saveInt(CommonParam.SAVE_JIFEN, loginBean.customer.score);
        // Read back with a default of 0, used only if the score key is missing.
        InitialData.score = sharedPrefUtil.getInt(CommonParam.SAVE_JIFEN, 0);
        InitialData.address=sharedPrefUtil.getString(CommonParam.SAVE_ADDRESS);
        InitialData.faceId=sharedPrefUtil.getString(CommonParam.SAVE_RENLIAN);
        // These four reads pass the response value as the default, so InitialData gets it even if
        // the stored key cannot be found.
        InitialData.provinceName=sharedPrefUtil.getString(CommonParam.PROVINCENAME,loginBean.customer.provinceName);
        InitialData.cityName=sharedPrefUtil.getString(CommonParam.CITYNAME,loginBean.customer.cityName);
        InitialData.areaName=sharedPrefUtil.getString(CommonParam.AREANAME,loginBean.customer.areaName);
        InitialData.nick=sharedPrefUtil.getString(CommonParam.USER_NAME,loginBean.customer.nick);
        InitialData.unitName=sharedPrefUtil.getString(CommonParam.UNITNAME);
        InitialData.ORG_ID=sharedPrefUtil.getString(CommonParam.ORG_ID);
        InitialData.UNITID=sharedPrefUtil.getString(CommonParam.UNITID);
    }
    /*获取验证码*/
    private void sendMsg(String mobile) {
        // The second argument LOGIN tags the code request; it goes through taskDataParams, while
        // the login request uses taskData.
        taskDataParams(new SendPhoneParams(mobile, "LOGIN"), true);
    }
    /*获取输入框状态，以改变点击按钮*/
    private void setLoginStatus() {
        // Active style only when both trimmed fields are non-empty: phone " 138 " with an empty
        // code stays grey. Only the background changes; onClick still runs its own checks.
        if (!TextUtils.isEmpty(user_phone.getText().toString().trim())&&!TextUtils.isEmpty(user_code.getText().toString().trim())) {
            login.setBackground(mContext.getResources().getDrawable(R.drawable.btn_addshadow));
        } else {
            login.setBackground(mContext.getResources().getDrawable(R.drawable.btn_addshadow_grey));
        }
    }
}
