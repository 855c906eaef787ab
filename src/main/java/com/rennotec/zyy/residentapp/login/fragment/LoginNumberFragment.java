/*
 * Logs a user in by username and password. initView wires the two inputs, the consent checkbox and
 * the two agreement links. onClick checks name, password and consent before sending a
 * LoginNumParams request with the device MAC. resolveResultData turns a LoginResult into a Handler
 * message: what 400 with errmsg to toast, what 500 with the LoginBean. onRequestError toasts a
 * fixed network message. On 500 the handler sets a push alias, saveData persists the account to
 * SharedPrefUtil and mirrors it into InitialData, then MainActivity opens and the host activity
 * finishes.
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

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseRvFragment;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.LoginBean;
import com.rennotec.zyy.residentapp.http.params.LoginNumParams;
import com.rennotec.zyy.residentapp.http.result.LoginResult;
import com.rennotec.zyy.residentapp.login.activity.ForgetPasswordActivity;
import com.rennotec.zyy.residentapp.login.activity.HelpActivity;
import com.rennotec.zyy.residentapp.login.activity.MainActivity;
import com.rennotec.zyy.residentapp.login.activity.RegistActivity;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.InitialData;

public class LoginNumberFragment extends BaseRvFragment implements View.OnClickListener {
    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    LinearLayout login_l;
    CheckBox checkBox;
    TextView yonghu_,yinsi;
    TextView login, btn_regist,forget_password,get_code;
    EditText user_name,user_password;
    @Override
    protected int bindLayout() {
        return R.layout.fragmnet_login_num;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        
    }

    @Override
    protected void initView(View view) {
        Log.e("log","initView");
        // The host activity is the context for all later toasts, intents and drawable lookups, so
        // it must be set before any listener runs.
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        login=(TextView)view.findViewById(R.id.login);
        login.setOnClickListener(this);
        btn_regist=(TextView)view.findViewById(R.id.btn_regist);
        btn_regist.setOnClickListener(this);
        login_l=(LinearLayout)view.findViewById(R.id.login_l);
        checkBox=(CheckBox)view.findViewById(R.id.chec_box);
        yonghu_=(TextView)view.findViewById(R.id.yonghu_);
        yinsi=(TextView)view.findViewById(R.id.yinsi);
        forget_password=(TextView)view.findViewById(R.id.forget_password);
        forget_password.setOnClickListener(this);
        user_name=(EditText)view.findViewById(R.id.user_name);
        user_password=(EditText)view.findViewById(R.id.user_password);
        get_code=(TextView)view.findViewById(R.id.get_code);
        // Each callback re-evaluates the button from both fields; afterTextChanged runs last with
        // the final text, so the background ends up matching the input.
        user_name.addTextChangedListener(new TextWatcher() {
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
        // Same watcher on the password field, so an edit to either field re-checks both.
        user_password.addTextChangedListener(new TextWatcher() {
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
        login_l.setVisibility(View.VISIBLE);
        // Stores the checkbox state in the IS_KNOW preference on each toggle, while the login
        // check reads checkBox.isChecked() directly.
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
        // Opens HelpActivity with a title and page address as extras; the yinsi listener does the
        // same with its own pair.
        yonghu_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext,HelpActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url","http://www.portal.example/center/userAgreement.jsp");
                startActivity(intent);
            }
        });
        yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext,HelpActivity.class);
                intent.putExtra("title","隐私协议");
                intent.putExtra("url","http://www.portal.example/center/privacy_policy.jsp");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The Intent is shared by the switch; only the registration and forgot-password branches
        // fill and start it.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.login:
                String name=user_name.getText().toString().trim();
                String password=user_password.getText().toString().trim();
                // Checks run in order and stop at the first failure, each with its own toast:
                // empty name, empty password, unchecked consent; only when all pass is login
                // called.
                if (TextUtils.isEmpty(name)){
                    ToastU.showShort(mContext,"请输入用户名");
                    return;
                }
                else if (TextUtils.isEmpty(password)){
                    ToastU.showShort(mContext,"请输入密码");
                    return;
                }
                else  if(!checkBox.isChecked()){
                    ToastU.showShort(mContext,"请阅读并同意用户协议和隐私协议");
                return;
                  }
                else {
                   login( name,password);
                }
            break;
            case R.id.btn_regist :
                intent.setClass(mContext, RegistActivity.class);
                startActivity(intent);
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
        // Only LoginResult replies are handled here; other result types pass through the base
        // class call alone.
        if (result instanceof  LoginResult){
            LoginResult loginUserNamesResponse= (LoginResult) result;
            // errcode 0 means success with the LoginBean in data; any other value forwards errmsg
            // to be toasted.
            if (loginUserNamesResponse.errcode != 0) {
                Message message = new Message();
                message.what = 400;
                message.obj = loginUserNamesResponse.errmsg;
                // Posting to mHandler, which is bound to the looper of the thread that built the
                // fragment, moves the toast or screen change into handleMessage.
                mHandler.sendMessage(message);
            }
            else{
                Message message = new Message();
                message.what = 500;
                message.obj = loginUserNamesResponse.data;
                mHandler.sendMessage(message);
            }
        }
    }
    @Override
    public void onRequestError(VolleyError error) {
        // Any request error shows the same fixed text, after the base class has had its turn.
        super.onRequestError(error);
        ToastU.showShort(mContext,"网络连接超时，请联系管理员");
    }
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 400 and 500 are this file's own codes between resolveResultData and the handler;
            // other what values do nothing.
            switch (msg.what) {
                case 400:
                    ToastU.showShort(LoginNumberFragment.this.mContext, (String) msg.obj);
                    break;
                case 500:
                    LoginBean loginBean = (LoginBean) msg.obj;
                    // customer.id is passed both as the sequence number and, as a string, as the
                    // alias.
                    JPushInterface.setAlias(getContext(),((LoginBean) msg.obj).customer.id,String.valueOf(((LoginBean) msg.obj).customer.id));
                    // Data is saved before MainActivity starts so the next screen finds it;
                    // finish() then removes the host activity.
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
    private void login(String name, String password) {
        // LoginNumParams takes name, MAC, password in that order, which differs from this method's
        // own (name, password) order.
        taskData(new LoginNumParams(name,CommonData.getMac(), password), true);
    }
    private void setLoginStatus() {
        // Active style only when both trimmed fields are non-empty: a name with a password of only
        // spaces stays grey. Only the background changes; onClick still checks on its own.
        if (!TextUtils.isEmpty(user_name.getText().toString().trim())&&!TextUtils.isEmpty(user_password.getText().toString().trim())) {
            login.setBackground(mContext.getResources().getDrawable(R.drawable.btn_addshadow));
        } else {
            login.setBackground(mContext.getResources().getDrawable(R.drawable.btn_addshadow_grey));
        }
    }
    /*保存返回的信息*/
    private void saveData(LoginBean loginBean) {
        // Writes every customer field into preferences first, then fills InitialData's static
        // fields by reading the saved values back.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        sharedPrefUtil.saveObject(CommonParam.SAVE_CUSTOMER, loginBean.customer);
        sharedPrefUtil.saveString(CommonParam.SAVE_TOKEN, loginBean.token);
        sharedPrefUtil.saveString(CommonParam.SAVE_TOUXIANG, loginBean.customer.headPic);
        sharedPrefUtil.saveString(CommonParam.SAVE_TOUXIANG, loginBean.customer.headPic);
        sharedPrefUtil.saveInt(CommonParam.SAVE_JIFEN, loginBean.customer.score);
        sharedPrefUtil.saveString(CommonParam.SAVE_ADDRESS,loginBean.customer.address);
        sharedPrefUtil.saveString(CommonParam.PROVINCENAME,loginBean.customer.provinceName);
        sharedPrefUtil.saveString(CommonParam.CITYNAME,loginBean.customer.cityName);
        sharedPrefUtil.saveString(CommonParam.AREANAME,loginBean.customer.areaName);
        sharedPrefUtil.saveString(CommonParam.USER_NAME,loginBean.customer.nick);
        sharedPrefUtil.saveString(CommonParam.SAVE_RENLIAN, loginBean.customer.faceId);
        sharedPrefUtil.saveString(CommonParam.UNITNAME,loginBean.customer.unitName);
        // String.valueOf turns the id fields into text, and ORG_ID and UNITID are read back below
        // as strings.
        sharedPrefUtil.saveString(CommonParam.ORG_ID,String.valueOf(loginBean.customer.org_id));
        sharedPrefUtil.saveString(CommonParam.UNITID,String.valueOf(loginBean.customer.unitId));
        sharedPrefUtil.saveString(CommonParam.UN,String.valueOf(loginBean.customer.username));
        sharedPrefUtil.saveString(CommonParam.CARDNUMBER,String.valueOf(loginBean.customer.cardNumber));
        InitialData.picUrl = sharedPrefUtil.getString(CommonParam.SAVE_TOUXIANG);
        // The score is read back with a default of 0, used only if the key is missing.
        InitialData.score = sharedPrefUtil.getInt(CommonParam.SAVE_JIFEN, 0);
        InitialData.address=sharedPrefUtil.getString(CommonParam.SAVE_ADDRESS);
        // Unlike the phone-login fragment, these reads pass no default taken from the response, so
        // they rely only on the values just written.
        InitialData.provinceName=sharedPrefUtil.getString(CommonParam.PROVINCENAME);
        InitialData.cityName=sharedPrefUtil.getString(CommonParam.CITYNAME);
        InitialData.areaName=sharedPrefUtil.getString(CommonParam.AREANAME);
        InitialData.nick=sharedPrefUtil.getString(CommonParam.USER_NAME);
        InitialData.faceId=sharedPrefUtil.getString(CommonParam.SAVE_RENLIAN);
        InitialData.unitName=sharedPrefUtil.getString(CommonParam.UNITNAME);
        InitialData.ORG_ID=sharedPrefUtil.getString(CommonParam.ORG_ID);
        InitialData.UNITID=sharedPrefUtil.getString(CommonParam.UNITID);
    }
}
