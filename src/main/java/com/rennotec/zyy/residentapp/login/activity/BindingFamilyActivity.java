/*
 * Shows the signed-in customer's profile header and a paged list of linked family members, and
 * lets the user join a family by scanning a code or unbind a listed member. initView reads the
 * token and customer from shared preferences and wires the views and list adapter, and initExtra
 * starts the first load. Binding runs from a button press through a camera permission check, the
 * scanner, a lookup request for the scanned content and a password dialog, to a submit request.
 * Every reply arrives in resolveResultData, which branches on the result class and refreshes the
 * list after a successful bind or unbind.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.base.BaseRvActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.wdfmodule.module.widget.CircleImageView;
import com.rennotec.zyy.residentapp.MyApplication;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.BindingFamilyAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.common.ImageLoader;
import com.rennotec.zyy.residentapp.http.bean.BindingFamliyBean;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.BindingFamilyCodeParams;
import com.rennotec.zyy.residentapp.http.params.BindingFamilyParams;
import com.rennotec.zyy.residentapp.http.params.BindingSubCiParams;
import com.rennotec.zyy.residentapp.http.params.BindingSubParams;
import com.rennotec.zyy.residentapp.http.params.UnBindFamilyJPost;
import com.rennotec.zyy.residentapp.http.result.BaseResult;
import com.rennotec.zyy.residentapp.http.result.BindingFamilyResult;
import com.rennotec.zyy.residentapp.http.result.BindingInfoResult;
import com.rennotec.zyy.residentapp.http.result.BindingSubResult;
import com.rennotec.zyy.residentapp.inter.IUnbind;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.utils.UnbindDialog;
import com.rennotec.zyy.residentapp.view.CaoZuoDialog;

import java.util.List;

public class BindingFamilyActivity extends BaseRvActivity implements View.OnClickListener, IUnbind, UnbindDialog.unBind {

    /**
     * Set to this activity in initView; it serves as the Context everywhere and is cast to
     * Activity when camera permission is requested.
     */
    private Context mContext;
    SharedPrefUtil sharedPrefUtil;
    ImageView capture_imageview_back;
    TextView title;
    CustomerBean customerBean;
    String token;
    private CircleImageView IVIcon;
    private TextView TVNick;
    private TextView TVMobile;
    private TextView TVType;
    private Button big;
    private Button boy;
    /**
     * Page currently requested: pull-down resets it to 1 and pull-up increments it, and
     * resolveResultData reads it to choose between the empty view and "no more data".
     */
    private int pageNo;

    /**
     * Request code for the camera permission prompt; kept apart from code 1, which
     * onActivityResult uses to recognise the scanner's reply.
     */
    private static final int REQUEST_CODE_CAMERA = 996;
    Intent intent;
    /**
     * Holds the result of shouldShowRequestPermissionRationale from the last getPression call.
     */
    boolean hasrefuse;
    UnbindDialog unbindDialog;
    /**
     * Copy of the member picked in setClick; unBindData reads its id, so setClick must run before
     * the unbind is confirmed.
     */
    BindingFamliyBean newsEntity;

    /**
     * Last scanned code text, stored in onActivityResult and shown again in the password dialog
     * once the lookup succeeds; starts empty.
     */
    private String content = "";
    ImageView add_reback;

    @Override
    protected int bindLayout() {
        // Status-bar styling is applied here so it is set before the base class inflates the
        // returned layout.
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_binding_family;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts the first load once the base class has handled extras.
        autoToRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Token and customer are read once here and reused by every request; customerBean.id goes
        // into each parameter object below.
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(R.id.title);
        IVIcon = (CircleImageView) findViewById(R.id.iv_icon);
        TVNick = (TextView) findViewById(R.id.tv_name);
        TVMobile = (TextView) findViewById(R.id.tv_mobile);
        TVType = (TextView) findViewById(R.id.tv_type);
        big = (Button) findViewById(R.id.bt_big);
        boy = (Button) findViewById(R.id.bt_boy);
        title.setText("绑定家庭");
        capture_imageview_back.setOnClickListener(this);
        big.setOnClickListener(this);
        boy.setOnClickListener(this);

        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The adapter is given the base class's mData list, so pages added by requestBackOperate
        // appear in it.
        mDataAdapter = new BindingFamilyAdapter(mContext, R.layout.adapter_binding_family, mData);
        add_reback = (ImageView) findViewById(R.id.add_reback);
        add_reback.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_explain));
        add_reback.setVisibility(View.VISIBLE);
        // The help icon opens a CaoZuoDialog; the adapter registered next reports unbind taps to
        // setClick.
        add_reback.setOnClickListener(this);
        ((BindingFamilyAdapter) mDataAdapter).setiUnbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the scanner launch uses request code 1, and the reply is used only on RESULT_OK;
        // the scanned text arrives under the "codedContent" extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            content = intent.getStringExtra("codedContent");
            // The customer id is turned into a String by concatenating it with "".
            mParams = new BindingFamilyCodeParams(content, token, customerBean.id + "");
            taskData(mParams, true);
        }
    }

    /**
     * Shows the scanned id s with a password field; tv_close only dismisses, while tv_open
     * dismisses and submits the password and id.
     */
    private void bindingInfo(final String s) {
        try {
            final Dialog dialog = new Dialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.binding_info_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            TextView closeView = (TextView) view.findViewById(R.id.tv_close);
            TextView openView = (TextView) view.findViewById(R.id.tv_open);
            final TextView TVContent = (TextView) view.findViewById(R.id.tv_id);
            final EditText ETPassWord = (EditText) view.findViewById(R.id.et_pw);
            TVContent.setText(s);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            openView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The flag is set by the button that began the bind: "0" submits
                    // BindingSubParams and "1" submits BindingSubCiParams; any other value
                    // dismisses the dialog without sending.
                    if (MyApplication.flag.equals("0")) {
                        // The id is read back from the TextView, which holds s, along with the
                        // token, the customer id as text and the device MAC from CommonData.
                        BindingSubParams params = new BindingSubParams(ETPassWord.getText().toString(), TVContent.getText().toString(), token, customerBean.id + "", CommonData.getMac());
                        taskDataParam(params);
                    } else if (MyApplication.flag.equals("1")) {
                        BindingSubCiParams params = new BindingSubCiParams(ETPassWord.getText().toString(), TVContent.getText().toString(), token, customerBean.id + "", CommonData.getMac());
                        taskDataParam(params);
                    }
                }
            });
            dialog.setContentView(view);
            // Not cancelable, so only the two dialog buttons close it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.add_reback:
                CaoZuoDialog caoZuoDialog = new CaoZuoDialog(mContext);
                caoZuoDialog.show();
                break;
            case R.id.bt_big:
                // The flag is stored before the permission check so it survives the trip through
                // the scanner and is still set when bindingInfo submits.
                MyApplication.flag = "0";
                getPression(1);

                break;
            case R.id.bt_boy:
                MyApplication.flag = "1";
                getPression(1);

                break;
            default:
                break;
        }
    }

    /**
     * i is the request code passed to startActivityForResult; both buttons pass 1, which
     * onActivityResult checks for.
     */
    private void getPression(int i) {
        // Below Android M no runtime permission is needed, so the else branch opens the scanner
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                // Reached only when the camera permission is already granted; a true rationale
                // flag shows the settings dialog instead of the scanner.
                hasrefuse = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                if (hasrefuse) {
                    // Both dialog buttons finish this activity; "设置" first opens this app's system
                    // settings page.
                    new AlertDialog.Builder(this).setMessage("需要开启权限才能使用此功能")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    finish();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create().show();
                } else {
                    intent = new Intent(mContext, ScanCodeActivity.class);
                    startActivityForResult(intent, i);
                }
            } else {
                // Asks for the camera; the answer arrives in onRequestPermissionsResult with
                // REQUEST_CODE_CAMERA.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            }
        } else {
            intent = new Intent(mContext, ScanCodeActivity.class);
            startActivityForResult(intent, i);
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout in) {
        // Pull-down restarts from page 1.
        pageNo = 1;
        mParams = new BindingFamilyParams(customerBean.id, token, pageNo);
        taskData(mParams, false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout in) {
        // Incremented before the request is built, so after page 1 the next pull-up asks for page
        // 2.
        pageNo++;
        mParams = new BindingFamilyParams(customerBean.id, token, pageNo);
        taskData(mParams, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Granted opens the scanner with code 1, the same code the buttons use; denied or
            // empty grantResults opens this app's settings page.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                intent = new Intent(mContext, ScanCodeActivity.class);
                startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        } else {
            // Other request codes go to each non-null fragment of the support FragmentManager, and
            // a null fragment list ends the method.
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            if (fragments == null) {
                return;
            }
            for (Fragment fragment : fragments) {
                if (fragment == null) {
                    continue;
                }
                //这里就会调用我们Fragment的onRequestPermissionsResult方法
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Branches on the result class; BaseResult is tested last, so it handles only results that
        // match none of the three earlier classes.
        if (result != null) {
            if (result instanceof BindingFamilyResult) {
                BindingFamilyResult bindingFamilyResult = (BindingFamilyResult) result;
                // errcode 0 means success; -100 is handled as a login prompt and every other code
                // hides the list.
                if (bindingFamilyResult.errcode == 0) {
                    mPullLayout.setVisibility(View.VISIBLE);
                    TVNick.setText(bindingFamilyResult.data.customer.nick);
                    TVMobile.setText(bindingFamilyResult.data.customer.mobile);
                    ImageLoader.showRoundedImage(mContext, IVIcon, bindingFamilyResult.data.customer.headPic, R.drawable.png_headportrait);
                    // typeId 1 disables only the big button, 2 disables both buttons, and any
                    // other value enables both with their coloured backgrounds.
                    if (bindingFamilyResult.data.customer.typeId == 1) {
                        TVType.setVisibility(View.VISIBLE);
                        TVType.setText("我的账号(主账号)");
                        big.setEnabled(false);
                        big.setBackground(getResources().getDrawable(R.drawable.shape_black_16));
                    } else if (bindingFamilyResult.data.customer.typeId == 2) {
                        big.setEnabled(false);
                        big.setBackground(getResources().getDrawable(R.drawable.shape_black_16));
                        boy.setEnabled(false);
                        boy.setBackground(getResources().getDrawable(R.drawable.shape_black_16));
                        TVType.setVisibility(View.VISIBLE);
                        TVType.setText("我的账号(子账号)");
                    } else {
                        big.setEnabled(true);
                        big.setBackground(getResources().getDrawable(R.drawable.shape_gree_16));
                        boy.setEnabled(true);
                        boy.setBackground(getResources().getDrawable(R.drawable.shape_org));
                        TVType.setText("我的账号");
                    }
                    // belongId is the member list for the requested page; a non-empty page is
                    // handed to requestBackOperate.
                    if (!CommUtil.isEmpty(bindingFamilyResult.data.belongId)) {
                        requestBackOperate(bindingFamilyResult.data.belongId);
                        // A page with fewer than 10 entries is taken as the last one. A full page
                        // of 10 keeps pull-up loading on.
                        if (bindingFamilyResult.data.belongId.size() < 10) {
                            mPullLayout.setNoMoreData();
                        }
                    } else {
                        // An empty page shows the empty view on page 1; on a later page, e.g. page
                        // 3 coming back empty, the list stays visible and loading stops.
                        if (pageNo <= 1) {
                            setEmptyView();
                        } else {
                            mPullLayout.setVisibility(View.VISIBLE);
                            mPullLayout.setNoMoreData();
                        }
                    }
                } else if (bindingFamilyResult.errcode == -100) {
                    // Hides the list and shows the login prompt through CommonData.showLogin with
                    // a fresh SharedPrefUtil.
                    mPullLayout.setVisibility(View.GONE);
                    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    mPullLayout.setVisibility(View.GONE);
                    setEmptyView();
                }
            } else if (result instanceof BindingInfoResult) {
                BindingInfoResult bindingInfoResult = (BindingInfoResult) result;
                if (bindingInfoResult.errcode == 0) {
                    // The dialog reuses the code text stored when the scan returned, not data from
                    // this result.
                    bindingInfo(content);
                } else {
                    ToastU.showShort(mContext, bindingInfoResult.errmsg);
                }
            } else if (result instanceof BindingSubResult) {
                BindingSubResult bindingSubResult = (BindingSubResult) result;
                if (bindingSubResult.errcode == 0) {
                    // A successful bind reloads the list so the new link shows.
                    autoToRefresh();
                } else {
                    ToastU.showShort(mContext, bindingSubResult.errmsg);
                }
            } else if (result instanceof BaseResult) {
                BaseResult baseResult = (BaseResult) result;
                if (baseResult.errcode == 0) {
                    // Any other successful reply, such as the unbind request, also reloads the
                    // list.
                    autoToRefresh();
                } else {
                    ToastU.showShort(mContext, baseResult.errmsg);
                }
            }
        }
    }

    @Override
    public void setClick(BindingFamliyBean bindingFamliyBean) {
        // Copies only id and nick into a new bean, and the dialog gets the nick for its text.
        newsEntity = new BindingFamliyBean();
        newsEntity.id = bindingFamliyBean.id;
        newsEntity.nick = bindingFamliyBean.nick;
        unbindDialog = new UnbindDialog(mContext, bindingFamliyBean.nick);
        unbindDialog.show();
        // The listener is attached after show, and the dialog calls unBindData when the user
        // confirms.
        unbindDialog.setUnBi(this);

    }

    @Override
    public void unBindData() {
        // Sends the picked member's id with the customer id and token; the reply is handled by
        // resolveResultData, which reloads the list on errcode 0.
        taskDataParams(new UnBindFamilyJPost(newsEntity.id, customerBean.id, token), true);
    }
}
