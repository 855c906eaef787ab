/*
 * Shows the list of service menu entries loaded from the server and routes each tap to a screen, a
 * server request or a scan. The first load is started from initExtra, and a pull-down refresh
 * sends the menu request through getData. Every server reply, whatever the request, comes back
 * through resolveResultData, which branches on the result class. Several menu entries first ask
 * for the user's address; jump_tag records which destination to open once that reply arrives.
 * Scans share reCode as the activity request code, so onActivityResult knows whether the text
 * opens a door or fills the bag or card dialog.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.base.BaseRvActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.AllMenuAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonMenuParams;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.GetUserCarResult;
import com.rennotec.zyy.residentapp.http.bean.MenuBean;
import com.rennotec.zyy.residentapp.http.params.BindCarParams;
import com.rennotec.zyy.residentapp.http.params.BindPackageParams;
import com.rennotec.zyy.residentapp.http.params.GetAddressParam;
import com.rennotec.zyy.residentapp.http.params.GetAllMenuJGet;
import com.rennotec.zyy.residentapp.http.params.GetTimuJGetActivity;
import com.rennotec.zyy.residentapp.http.params.GetUserCardParams;
import com.rennotec.zyy.residentapp.http.params.HaseFaceParams;
import com.rennotec.zyy.residentapp.http.params.HaseFaceResult;
import com.rennotec.zyy.residentapp.http.params.OpenDoorParams;
import com.rennotec.zyy.residentapp.http.result.AllMenuData;
import com.rennotec.zyy.residentapp.http.result.BindCardResult;
import com.rennotec.zyy.residentapp.http.result.BindPackageDResult;
import com.rennotec.zyy.residentapp.http.result.DatiResult;
import com.rennotec.zyy.residentapp.http.result.GetAddressBean;
import com.rennotec.zyy.residentapp.http.result.GetAddressResult;
import com.rennotec.zyy.residentapp.http.result.GetAllMenuResult;
import com.rennotec.zyy.residentapp.http.result.OpenDoorResult;
import com.rennotec.zyy.residentapp.nfc.NFCActivity;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.InputBindCardDialog;
import com.rennotec.zyy.residentapp.utils.InputBindPackageDialog;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.TouDiMaDialog;

import java.util.Collection;

/**
 * One listener for back clicks, adapter menu taps and the confirm, cancel and scan buttons of both
 * bind dialogs, so dialog callbacks land back in this activity.
 */
public class AllMenuActivity extends BaseRvActivity implements View.OnClickListener, AllMenuAdapter.OnItemMenuClickA
        , InputBindPackageDialog.onBindButtonClick, InputBindCardDialog.onBindCardClick {
    ImageView capture_imageview_back;
    String token;
    CustomerBean customerBean;
    TextView title;
    SharedPrefUtil sharedPrefUtil;
    InputBindPackageDialog inputBindPackageDialog;
    InputBindCardDialog inputBindCardDialog;
    /**
     * Destination chosen after the address reply: 1 appointment form, 2 face status check, 3 bag
     * code dialog, 4 incident form, 5 bag screen. The value stays after use; each menu branch that
     * needs the address sets it again before calling getData1.
     */
    int jump_tag = 0;
    /**
     * Filled in erWeiMa from the customer's mobile, or from the card number when the mobile is
     * empty.
     */
    private String phone = "";
    /**
     * Holds the last shouldShowRequestPermissionRationale answer for the camera, read in
     * getPression.
     */
    boolean hasrefuse;
    // True while a bag binding request is waiting for its reply.
    private boolean bindingPackage;
    /**
     * Overwritten by the face status reply; the value 2 opens the registration screen and any
     * other value opens the head screen.
     */
    int hasStautus=2;
    /**
     * Same object as this, assigned in initView; every later call that needs a Context uses it, so
     * nothing may run before initView.
     */
    private Context mContext;

    @Override
    protected int bindLayout() {
        // Applied before the layout id is returned, giving a translucent status bar with dark
        // text.
        StatusBarCompat.translucentStatusBar(this);
        //设置状态栏字体颜色
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_lajidai;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message message) {
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Token and customer are read once per screen; a null customerBean means no logged-in
        // user, and most menu branches test it before acting.
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("全部服务");
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The adapter shares the base class's mData list, which the menu reply fills through
        // requestBackOperate.
        mDataAdapter = new AllMenuAdapter(mContext, R.layout.activity_all_menu_item, mData);
        // Pull gestures are turned off; the list is only loaded by the refresh started from
        // initExtra.
        mPullLayout.setEnabled(false);
        //菜单点击事件
        ((AllMenuAdapter) mDataAdapter).setOnItemMenuClickA(this);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts the first menu load; the request itself is sent from onPullDownToRefresh.
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        getData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
    }

    /**
     * Sends the stored customer id as text, or the fixed "-2" when no customer is stored; the -1
     * argument is the same in both cases.
     */
    private void getData() {
        if (customerBean != null) {
            taskDataParams(new GetAllMenuJGet(token, String.valueOf(customerBean.id), -1), false);
        } else {
            taskDataParams(new GetAllMenuJGet(token, "-2", -1), false);
        }
    }

    /**
     * Handles replies to every request this screen sends. For most types, errcode 0 is handled as
     * success, -100 shows the login prompt and any other code toasts errmsg. The address, door,
     * card-info and face branches end differently, as noted below.
     */
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof GetAllMenuResult) {
            GetAllMenuResult getAllMenuResult = (GetAllMenuResult) result;
            if (getAllMenuResult.errcode == 0) {
                if (getAllMenuResult.data != null) {
                    AllMenuData allMenuData = getAllMenuResult.data;
                    // A non-empty menu list is passed to requestBackOperate; a null data object
                    // and an empty list both show the empty view.
                    if (!CommUtil.isEmpty(allMenuData.sysCusMenuVOList)) {
                        requestBackOperate(allMenuData.sysCusMenuVOList);
                    } else {
                        setEmptyView();
                    }
                } else {
                    setEmptyView();
                }
            } else if (getAllMenuResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, getAllMenuResult.errmsg);
            }
        } else if (result instanceof GetAddressResult) {
            GetAddressResult getAddressResult = (GetAddressResult) result;
            if (getAddressResult.errcode == 0) {
                GetAddressBean getAddressBean = ((GetAddressResult) result).data;
                // Code "1" sends the user to add an address. Only code "2" with a non-empty unitId
                // reaches the jump_tag dispatch. Example: code "2" with unitId "" falls to the
                // last branch and shows the no-service toast; code "3" with unitId "12" does
                // nothing.
                if (!android.text.TextUtils.isEmpty(getAddressBean.code) && getAddressBean.code.equals("1")) {
                    ToastU.showShort(mContext, "请补全地址信息");
                    //添加地址
                    Intent intent = new Intent(mContext, AddNewAddressActivity.class);
                    intent.putExtra("TAG", 0);
                    intent.putExtra("ADDRESS_CODE", getAddressBean.code);
                    startActivity(intent);
                } else if (!android.text.TextUtils.isEmpty(getAddressBean.code) && getAddressBean.code.equals("2") && (!android.text.TextUtils.isEmpty(getAddressBean.unitId))) {
                    if (jump_tag == 1) {
                        Intent intentpre = new Intent();
                        intentpre.putExtra("nick", getAddressBean.nick);
                        intentpre.putExtra("mobile", getAddressBean.mobile);
                        // Province, city and area names are joined with no separator into one
                        // display string.
                        intentpre.putExtra("province", getAddressBean.provinceName + getAddressBean.cityName + getAddressBean.areaName);
                        intentpre.putExtra("unitName", getAddressBean.unitName);
                        intentpre.putExtra("detail_address", getAddressBean.address);
                        intentpre.putExtra("qr_province", getAddressBean.province);
                        intentpre.putExtra("qr_cityName", getAddressBean.city);
                        intentpre.putExtra("qr_areaName", getAddressBean.area);
                        // unitId was only checked for emptiness; Integer.valueOf throws
                        // NumberFormatException if it is not a whole number.
                        intentpre.putExtra("unitId", Integer.valueOf(getAddressBean.unitId));

                        int tab = intentpre.getIntExtra("tab", -1);
                        //预约上门回收
                        intentpre.setClass(mContext, AddNewReBackActivity.class);
                        startActivity(intentpre);
                    } else if (jump_tag == 2) {
                        // The face status reply is handled in the HaseFaceResult branch below.
                        hasFace();
                    } else if (jump_tag == 3) {
                        // The dialog's confirm button calls onYestBindClick, and its scan button
                        // calls onScannerClicj.
                        showInputDialog();
                    } else if(jump_tag==4){
                        Intent intentpre = new Intent(mContext, ShiJianAddActivity.class);
                        intentpre.putExtra("tag", 1);
                        startActivity(intentpre);

                    }else if(jump_tag==5){
                        startActivity(new Intent(mContext, LaJiDaiActivity.class));
                    }
                } else {
                    if (TextUtils.isEmpty(getAddressBean.unitId)) {
                        ToastU.showShort(mContext, "该小区不支持预约上门业务");
                    }
                }
            } else if (getAddressResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (result instanceof OpenDoorResult) {
            OpenDoorResult openDoorResult = (OpenDoorResult) result;
            // Codes 0 and -1 both toast the server message; any code other than these and -100
            // shows nothing.
            if (openDoorResult.errcode == 0) {
                ToastU.showShort(mContext, openDoorResult.errmsg);
            } else if (openDoorResult.errcode == -1) {
                ToastU.showShort(mContext, openDoorResult.errmsg);
            } else if (openDoorResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (result instanceof BindPackageDResult) {
            BindPackageDResult bindPackageDResult = (BindPackageDResult) result;
            // Cleared on every bag reply so that a later unrelated 500 error is not reported as a
            // failed bag binding.
            bindingPackage = false;
            if (bindPackageDResult.errcode == 0) {
                ToastU.showShort(mContext, bindPackageDResult.errmsg);
            } else if (bindPackageDResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, bindPackageDResult.errmsg);
            }
        } else if (result instanceof GetUserCarResult) {
            GetUserCarResult getUserCarResult = (GetUserCarResult) result;
            if (getUserCarResult.errcode == 0) {
                if (getUserCarResult.data != null) {
                    String carNumber = getUserCarResult.data.serialNumber;
                    String cardId = getUserCarResult.data.iccId;
                    // Only when both the serial number and the ICC id are empty is the user
                    // treated as having no card and shown the bind dialog; if either is present,
                    // the card screen opens. A null data object shows nothing.
                    if (TextUtils.isEmpty(carNumber) && TextUtils.isEmpty(cardId)) {
                        showBindCardDialog();
                    } else {
                        startActivity(new Intent(mContext, BindCardActivity.class));
                    }
                }
            } else if (getUserCarResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (result instanceof BindCardResult) {
            BindCardResult bindCardResult = (BindCardResult) result;
            if (bindCardResult.errcode == 0) {
                ToastU.showShort(this, bindCardResult.errmsg);
            } else if (bindCardResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(this, bindCardResult.errmsg);
            }

        } else if (result instanceof HaseFaceResult) {
            HaseFaceResult faceResult = (HaseFaceResult) result;
            if (faceResult.errcode == 0) {
                //2没有录入
                hasStautus = faceResult.data.status;
                if (hasStautus == 2) {
                    startActivity(new Intent(mContext, UserRegisteredActivity.class));
                } else {
                    startActivity(new Intent(mContext, UserHeadActivity.class));

                }
            } else if (faceResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, faceResult.errmsg);
            }
        } else if (result instanceof DatiResult) {
            DatiResult datiResult = (DatiResult) result;
            if (datiResult.errcode == 0) {
                Intent intent = new Intent();
                intent.setClass(mContext, HelpActivity.class);
                intent.putExtra("title", "分类答题");
                // The question page URL comes from the server reply and is shown in HelpActivity
                // under a fixed title.
                intent.putExtra("url", datiResult.data.url);
                startActivity(intent);
            } else if (datiResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, datiResult.errmsg);
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // The flag is copied and then cleared, so it is always reset after an error while the 500
        // branch below can still tell that the bag binding failed.
        boolean packageFailed = bindingPackage;
        bindingPackage = false;
        // tag2 carries the HTTP status; when it is null, the no-network text is shown. Statuses
        // other than 404 and 500 show no toast.
        if (error.getTag2() != null) {
            // The cast assumes tag2 is an Integer; any other type throws ClassCastException.
            int errorCode = Integer.valueOf((Integer) error.getTag2());
            if (errorCode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (errorCode == 500) {
                // A server 500 for a bag binding request is shown as a wrong bag code rather than
                // the generic text.
                if (packageFailed){
                    ToastU.showShort(mContext, "垃圾袋绑定失败,请检查输入的袋子码是否正确");
                }else{
                    ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
                }

            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void onItemMenuA(MenuBean bean) {
        setJump_tag(bean);
    }

    /**
     * Matches menuUrl against the CommonMenuParams constants. An empty url shows a configuration
     * toast and an unknown one a coming-soon toast. The classification, guide, AI photo and
     * all-menu entries open without a login; every other entry needs customerBean and otherwise
     * shows the login prompt.
     */
    private void setJump_tag(MenuBean menuBean) {
        final Intent intent;
        if (!TextUtils.isEmpty(menuBean.menuUrl)) {
            // Logs each tapped menu url at error level.
            Log.e("menu", menuBean.menuUrl);
            if (menuBean.menuUrl.equals(CommonMenuParams.DELIVERYCODE)) {
                if (customerBean != null) {
                    intent = new Intent();
                    intent.setClass(mContext, CodeImageActivity.class);
                    startActivity(intent);
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.DOORTODOORRECYCLING)) {
                if (customerBean != null) {
                    Intent intent2 = new Intent(mContext, HomeReBackActivity.class);
                    intent2.putExtra("tab", 0);
                    startActivity(intent2);
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.DELIVERYSITE)) {
                if (customerBean != null) {
                    startActivity(new Intent(mContext, NearMainActivity.class));
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.BINDINGFAMILY)) {
                if (customerBean != null) {
                    startActivity(new Intent(mContext, BindingFamilyActivity.class));
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.CLASSIFICATION)) {
                startActivity(new Intent(this, CateKnowActivity.class));
            } else if (menuBean.menuUrl.equals(CommonMenuParams.INCIDENT)) {
                if (customerBean != null) {

                    // Incident entry: opens the incident form only after the address reply
                    // confirms a usable address.
                    jump_tag = 4;
                    getData1();
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.GUIDE)) {
                intent = new Intent();
                intent.setClass(this, HelpActivity.class);
                intent.putExtra("title", "新手指南");
                // The guide opens a fixed web page in HelpActivity rather than a server-supplied
                // one.
                intent.putExtra("url", "http://www.guide-host.example/center/guide.jsp");
                startActivity(intent);
            } else if (menuBean.menuUrl.equals(CommonMenuParams.GARBAGEBAGS)) {
                if (customerBean != null) {
                    // Bag entry: the bag code dialog is shown only after the address check passes.
                    jump_tag = 3;
                    getData1();
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.SCANCODEDELIVERY)) {
                if (customerBean != null) {
                    // reCode 1 becomes the scanner's request code, so onActivityResult sends the
                    // scanned text to openDoor.
                    reCode = 1;
                    getPression(reCode);
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.AIESTIMATE)) {
                intent = new Intent();
                intent.setClass(mContext, LiuChengActivity.class);
                intent.putExtra("title", "AI智能拍照");
                startActivity(intent);
            } else if (menuBean.menuUrl.equals(CommonMenuParams.SCORERANKING)) {
                if (customerBean != null) {
                    intent = new Intent();
                    intent.setClass(this, ScoreRanKingActivity.class);
                    intent.putExtra("title", "积分排行榜");
                    startActivity(intent);
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.FACEACQUISITION)) {
                if (customerBean != null) {
                    // Face entry: after the address check, hasFace asks the server whether a face
                    // is already recorded.
                    jump_tag = 2;
                    getData1();
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.RESIDENTCARD)) {
                if (customerBean != null) {
                    // The card info reply decides between the bind dialog and the card screen.
                    getCustomerData();
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }

            } else if (menuBean.menuUrl.equals(CommonMenuParams.MALLORDER)) {
                if (customerBean != null) {
                    startActivity(new Intent(mContext, ShopExceActivity.class));
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.DELIVERYRECORD)) {
                if (customerBean != null) {
                    startActivity(new Intent(mContext, NewReBackActivity.class));
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }

            } else if (menuBean.menuUrl.equals(CommonMenuParams.INTEGRALDETAILS)) {
                if (customerBean != null) {
                    startActivity(new Intent(mContext, ScoreNewActivity.class));
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.ALLMENU)) {
                // Opens another instance of this same menu screen.
                startActivity(new Intent(mContext, AllMenuActivity.class));
            } else if (menuBean.menuUrl.equals(CommonMenuParams.MakeAnAppointment)) {
                if (customerBean != null) {
                    // Appointment entry: the address reply fills the appointment form with name,
                    // phone and address.
                    jump_tag = 1;
                    getData1();
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.BIND_PACKAGE)) {
                if (customerBean != null) {
                    // Bind-bag entry: after the address check, LaJiDaiActivity opens.
                    jump_tag = 5;
                    getData1();
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.ECENT)) {
                if (customerBean != null) {
                    startActivity(new Intent(mContext, ShiJianListActivity.class));
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.APPQUESTION)) {
                if (customerBean != null) {
                    // The question page URL is fetched first; the DatiResult branch opens it.
                    getDati();
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.WUTOU)) {
                if (customerBean != null) {
                    startActivity(new Intent(mContext, ErrorSendActivity.class));
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else if (menuBean.menuUrl.equals(CommonMenuParams.ENERGYCONSERVATION)) {
                if (customerBean != null) {
                    startActivity(new Intent(mContext, CarbonEmissionActivity.class));
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            } else {
                ToastU.showShort(mContext, "开发中，敬请期待~~~");
            }
        } else {
            ToastU.showShort(mContext, "请确认是否正确配置菜单");
        }

    }

    /**
     * Reads customerBean.id, so it needs a logged-in customer; every caller checks this first. The
     * token is read again from preferences instead of the field. The reply goes to the
     * GetAddressResult branch, which acts on jump_tag.
     */
    private void getData1() {
        GetAddressParam getAddressParam = new GetAddressParam(customerBean.id, sharedPrefUtil.getString(CommonParam.SAVE_TOKEN));
        taskDataParams(getAddressParam, true);
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera answer, if granted, launches the scanner with the current reCode; a denial or
        // an empty result array opens this app's system settings page instead.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            ) {
                // The permission path loses getPression's argument, so the reCode field must
                // already hold the intended request code.
                intent = new Intent(mContext, ScanCodeActivity.class);
                startActivityForResult(intent, reCode);

            } else {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", this.getPackageName(), null));
                this.startActivity(intent);
            }
        } else {
            // Request codes other than the camera one are forwarded to every non-null fragment so
            // their own permission requests still get answers.
            FragmentManager m = getSupportFragmentManager();
            Collection<Fragment> fragments = m.getFragments();
            if (fragments == null)
                return;

            for (Fragment f : fragments) {
                if (f != null) {
                    f.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * On API 23 and later, checks the camera permission. When it is already granted, the rationale
     * flag decides: true shows a dialog whose settings and cancel buttons both finish this
     * activity, false launches the scanner. When it is not granted, permission is requested. Below
     * API 23 the scanner opens directly.
     */
    private void getPression(final int reCode1) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//版本判断
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {//如果请求的权限通过
                hasrefuse = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
//                    判断是否点击了不再询问
                if (hasrefuse) {
//                        调用打开权限方法
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setMessage("需要开启权限才能使用此功能")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
//打开应用设置页面
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    finish();//关闭当前页面
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create();
                    dialog.show();
                } else {
                    intent = new Intent(mContext, ScanCodeActivity.class);
                    startActivityForResult(intent, reCode1);
                }
            } else {//权限未通过
                //打开权限弹框
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            }
        } else {//低于版本23的话就不需要请求权限
            intent = new Intent(mContext, ScanCodeActivity.class);
            startActivityForResult(intent, reCode1);
        }
    }

    /**
     * Only RESULT_OK replies are handled, and data is assumed non-null. Request code 1 opens a
     * door, 2 fills the bag dialog, 3 fills the card dialog, and 50 is the NFC reply. Codes 2, 3
     * and 50 write into dialogs created earlier by showInputDialog or showBindCardDialog, since
     * their scan and NFC buttons live in those dialogs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String string = data.getStringExtra("codedContent");

            switch (requestCode) {
                case 1:
                    openDoor(string, customerBean, token);
                    break;
                case 2:
                    inputBindPackageDialog.setEd(string);
                    break;
                case 3:
                    // Only numeric card text fills the dialog. For example, "12345" is set and
                    // "AB12" gives a toast instead.
                    if (CommUtil.isNumeric(string)) {
                        inputBindCardDialog.setEd(string);
                    } else {
                        ToastU.showShort(mContext, "请输入，18位以内的数字卡号");
                    }
                    break;
                case 50:
                    // An NFC result containing a comma goes to setContent with true; any other
                    // result is set as plain input text.
                    if (string.contains(",")) {
                        inputBindCardDialog.setContent(string, true);
                    } else {
                        inputBindCardDialog.setEd(string);
                    }
                    break;
            }
        }
    }

    /**
     * Sends the scanned text with the customer id, the token and the device MAC from CommonData.
     */
    private void openDoor(String s, CustomerBean customer, String token) {
        taskDataParam(new OpenDoorParams(s, customer.id, token, CommonData.getMac()));
    }

    @Override
    public void onScannerClicj() {
        // Called from the bag dialog; request code 2 makes the scan result fill that dialog's
        // input.
        reCode = 2;
        getPression(reCode);
    }

    @Override
    public void onScannerCardClicj() {
        // Called from the card dialog; request code 3 routes the scan through the numeric check
        // into the card input.
        reCode = 3;
        getPression(reCode);
    }

    @Override
    public void onNoBindClick() {
        inputBindPackageDialog.dismiss();
    }

    @Override
    public void onYestBindClick(String s) {
        // Empty input keeps the dialog open with a hint; otherwise the binding request is sent and
        // the dialog closes.
        if (TextUtils.isEmpty(s)) {
            ToastU.showShort(mContext, "请输入垃圾袋码");
            return;
        }
        getData(s);
        if (inputBindPackageDialog != null) {
            inputBindPackageDialog.dismiss();
        }
    }


    @Override
    public void onNoBindCardClick() {
        inputBindCardDialog.dismiss();
    }

    private void getDati() {
        GetTimuJGetActivity getAddressParam = new GetTimuJGetActivity(customerBean.id, token);
        taskDataParams(getAddressParam, false);
    }

    /**
     * Shared between getPression and onRequestPermissionsResult so the scan request code survives
     * the permission round trip.
     */
    int reCode;
    /**
     * Reused for each scanner launch in getPression and in the permission result.
     */
    Intent intent;


    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to tell camera
     * answers from fragment requests.
     */
    private final static int REQUEST_CODE_CAMERA = 995;

    private void showInputDialog() {
        // A new dialog is built on each call and replaces the field, so scan results always go to
        // the latest dialog.
        inputBindPackageDialog = new InputBindPackageDialog(mContext, "1");
        inputBindPackageDialog.setSetOnButtonClick(this);
        inputBindPackageDialog.show();
    }

    /**
     * Overload of the menu getData with a bag code; it only forwards the code to bindPackage.
     */
    private void getData(String s) {
        bindPackage(s);
    }

    private void bindPackage(String s) {
        // The customer id is turned into text by string concatenation. The flag is raised before
        // sending so that onRequestError can show the wrong-bag-code message for a 500.
        BindPackageParams params = new BindPackageParams(s, customerBean.id + "", token);
        bindingPackage = true;
        taskData(params, true);
    }

    private void getCustomerData() {
        // The reply is a GetUserCarResult, handled in resolveResultData.
        taskDataParams(new GetUserCardParams(token, customerBean.id), true);
    }

    @Override
    public void onYestBindCardClick(String s) {
        // Same pattern as the bag dialog: empty input keeps the dialog open with a hint, and a
        // non-empty card number is sent before the dialog closes.
        if (TextUtils.isEmpty(s)) {
            ToastU.showShort(mContext, "请输入居民卡号");
            return;
        }
        bindCard(s);
        if (inputBindCardDialog != null) {
            inputBindCardDialog.dismiss();
        }
    }

    @Override
    public void onNfC() {
        Intent intent = new Intent();
        intent.setClass(mContext, NFCActivity.class);
        intent.putExtra("type", 1);
        // Request code 50 routes the NFC reply to the comma check in onActivityResult.
        startActivityForResult(intent, 50);
    }

    private void bindCard(String s) {
        // Sends the token, the customer id and the entered card number; the reply is a
        // BindCardResult.
        BindCarParams carParams = new BindCarParams(token, customerBean.id, s);
        taskDataParams(carParams, true);
    }

    private void showBindCardDialog() {
        inputBindCardDialog = new InputBindCardDialog(mContext, "1", "1");
        inputBindCardDialog.setSetOnButtonClick(this);
        inputBindCardDialog.show();

    }

    private void hasFace() {
        // The reply is a HaseFaceResult, whose status picks the next screen.
        HaseFaceParams params = new HaseFaceParams(customerBean.id, token);
        taskDataParam(params);
    }

    private void erWeiMa(String s) {
        // Uses the mobile number when present, otherwise the card number, as the text shown with s
        // in TouDiMaDialog.
        if (!TextUtils.isEmpty(customerBean.mobile)) {
            phone = customerBean.mobile;
        } else {
            phone = customerBean.cardNumber;
        }
        TouDiMaDialog dialog = new TouDiMaDialog(mContext, phone, s);
        dialog.show();
    }
}
