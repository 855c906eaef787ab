/*
 * Lets a resident bind two card numbers: a card number typed or scanned into a dialog (ed), and an
 * IC card read over NFC (ed_ic). initView shows the confirm button only on devices with the NFC
 * feature, then getData asks the server which cards are already bound. resolveResultData fills and
 * locks any bound field and makes the empty ones clickable. Tapping ed opens InputBindCardDialog,
 * which can launch ScanCodeActivity for request 3 after a camera permission check. Tapping ed_ic
 * launches NFCActivity for request 50. Both paths end in bindCard, and a successful bind posts
 * message 100, which shows the server message and closes the screen.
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.GetUserCarResult;
import com.rennotec.zyy.residentapp.http.params.BindCarParams;
import com.rennotec.zyy.residentapp.http.params.GetUserCardParams;
import com.rennotec.zyy.residentapp.http.result.BindCardResult;
import com.rennotec.zyy.residentapp.nfc.NFCActivity;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.InputBindCardDialog;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

/**
 * 绑定卡的页面信息
 */

public class BindCardActivity extends BaseNmActivity implements View.OnClickListener, InputBindCardDialog.onBindCardClick {
    ImageView back;
    CustomerBean customerBean;
    SharedPrefUtil sharedPrefUtil;
    private Context mContext;
    String token;
    InputBindCardDialog inputBindCardDialog;
    private TextView title;
    TextView ed;
    TextView ed_ic;
    Button sure;
    /**
     * Request code for the camera permission dialog; it is kept separate from the activity request
     * codes 3 and 50 used in onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA = 997;
    RelativeLayout red_point;
    /**
     * Remembers the activity request code across the permission dialog, so
     * onRequestPermissionsResult can start the scanner with the same code.
     */
    int reCode ;
    /**
     * Holds the last result of shouldShowRequestPermissionRationale from getPression.
     */
    boolean hasrefuse;
    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        ed = (TextView) findViewById(R.id.ed);
        ed_ic = (TextView) findViewById(R.id.ed_ic);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        title = (TextView) findViewById(R.id.title);
        title.setText("绑定居民卡");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        sure = (Button) findViewById(R.id.sure);
        red_point = (RelativeLayout) findViewById(R.id.red_point);
        // This is only the initial state; resolveResultData changes the button again once the
        // bound cards are known.
        if (isNfc()) {
            red_point.setVisibility(View.VISIBLE);
            sure.setVisibility(View.VISIBLE);
            sure.setOnClickListener(this);
        } else {
            red_point.setVisibility(View.GONE);
            sure.setVisibility(View.GONE);
        }
        // Called after all views are looked up, because handling the result writes to ed, ed_ic
        // and sure.
        getData();
    }

    private void getData() {
        taskDataParam(new GetUserCardParams(token, customerBean.id));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            // This case only fires after resolveResultData attaches the listener to ed, which
            // happens when no serial number is bound yet.
            case R.id.ed://输入二维卡号
                showBindCardDialog();
                break;
            case R.id.sure:
                if (TextUtils.isEmpty(ed_ic.getText().toString().trim())) {
                    ToastU.showShort(mContext, "请使用手机NFC，扫描IC卡");
                } else {
                    // The IC number is sent with a leading comma, so "1234" goes out as ",1234";
                    // the dialog path sends its number without one.
                    bindCard("," + ed_ic.getText().toString().trim());
                }
                break;
            case R.id.ed_ic:
                Intent intent = new Intent();
                intent.setClass(mContext, NFCActivity.class);
                intent.putExtra("type", 1);
                // The NFC read comes back through onActivityResult case 50.
                startActivityForResult(intent, 50);
                break;
        }
    }

    private void bindCard(String cardNo) {
        // The server reply arrives in resolveResultData as a BindCardResult.
        taskDataParams(new BindCarParams(token, customerBean.id, cardNo), true);
    }

    private void showBindCardDialog() {
        // This activity registers itself as the dialog's listener, so the dialog's confirm, cancel
        // and scan buttons call back into the on...Click methods below.
        inputBindCardDialog = new InputBindCardDialog(mContext, "1", "0");
        inputBindCardDialog.setSetOnButtonClick(this);
        inputBindCardDialog.show();
    }

    @Override
    public void onYestBindCardClick(String ed) {
        // Empty input shows a toast and keeps the dialog open; otherwise the bind request is sent
        // and the dialog is closed.
        if (TextUtils.isEmpty(ed)) {
            ToastU.showShort(mContext, "请输入居民卡号");
        } else {
            bindCard(ed);
            inputBindCardDialog.dismiss();
        }
    }

    @Override
    public void onNoBindCardClick() {
        inputBindCardDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled scan or NFC read, is ignored and
        // the fields stay unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 50://ICCid
                String iccid = data.getStringExtra("codedContent");
                // All commas are stripped, so "12,34" is shown as "1234"; the confirm button later
                // adds back one leading comma.
                iccid = iccid.replaceAll(",", "");
                ed_ic.setText(iccid);
                break;
            case 3:
                // A scanned code that fails CommUtil.isNumeric only raises a toast. A valid one is
                // written into the dialog that showBindCardDialog opened before scanning began.
                if (!CommUtil.isNumeric(data.getStringExtra("codedContent"))) {
                    ToastU.showShort(mContext, "请输入，18位以内的数字卡号");
                } else {
                    inputBindCardDialog.setEd(data.getStringExtra("codedContent"));
                }
                break;
        }

    }

    private boolean isNfc() {
        boolean hasNfc = false;
        // hasSystemFeature only reports whether the device has NFC hardware, not whether NFC is
        // currently switched on.
        boolean support = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
        if (support) {

            hasNfc = true;

        } else {

            hasNfc = false;
        }
        return hasNfc;
    }

    @Override
    public void onNfC() {

    }

    @Override
    public void onScannerCardClicj() {
        // Storing 3 here lets the permission callback start the scanner with the same code, and
        // code 3 routes the scan result to case 3 in onActivityResult.
        reCode = 3;
        getPression(3);
    }

    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        if (iResult instanceof GetUserCarResult) {
            GetUserCarResult getUserCarResult = (GetUserCarResult) iResult;
            // If the server already has a value for a card field, that field is filled and made
            // unclickable; if not, the field gets this activity as its click listener.
            if (getUserCarResult.errcode == 0) {
                if (getUserCarResult.data != null) {
                    String serialNumber = getUserCarResult.data.serialNumber;
                    String iccId = getUserCarResult.data.iccId;
                    if (!TextUtils.isEmpty(serialNumber)) {
                        ed.setClickable(false);
                        ed.setText(serialNumber);
                        sure.setVisibility(View.GONE);
                    } else {
                        ed.setClickable(true);
                        ed.setOnClickListener(this);
                        sure.setVisibility(View.GONE);
                    }

                    // This block runs after the serial-number block, so its choice of visibility
                    // for sure is the one that takes effect.
                    if (!TextUtils.isEmpty(iccId)) {
                        ed_ic.setClickable(false);
                        ed_ic.setText(iccId);
                        sure.setVisibility(View.GONE);

                    } else {
                        ed_ic.setClickable(true);
                        ed_ic.setOnClickListener(this);
                        // With no IC card bound, the confirm button appears only on devices that
                        // report NFC.
                        if (isNfc()) {
                            sure.setVisibility(View.VISIBLE);
                        }else {
                            sure.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (getUserCarResult.errcode == -100) {
                // On -100 a login is requested, but this screen is left open.
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (iResult instanceof BindCardResult) {
            BindCardResult bindCardResult = (BindCardResult) iResult;
            if (bindCardResult.errcode == 0) {
                // The success message is posted only when data is non-null; handleMessage shows
                // errmsg as a toast and then finishes.
                if (bindCardResult.data != null) {
                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = bindCardResult.errmsg;
                    mHandler.sendMessage(msg);
                }
            } else if (bindCardResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                if (bindCardResult.errmsg!=null) {
                    ToastU.showShort(BindCardActivity.this, bindCardResult.errmsg);
                }
            }
        }
    }

    @Override
    public void handleMessage(BaseNmActivity mActivity, Message msg) {
        switch (msg.what) {
            case 100:
                ToastU.showShort(mContext, (String) msg.obj);
                finish();
                break;
        }
    }

    public void getPression(int recode) {
        // Below Android M the camera permission is granted at install time, so the scanner is
        // started directly in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                // This check is reached only when the permission is already granted. A true result
                // shows a dialog offering the app settings page or closing this screen; a false
                // result starts the scanner.
                hasrefuse = ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.CAMERA);
                if (hasrefuse) {
                    new AlertDialog.Builder(mContext).setMessage("需要开启权限才能使用此功能").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                            intent.setData(uri);
                            mContext.startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) mContext).finish();
                        }
                    }).create().show();
                } else {
                    startActivityForResult(new Intent(mContext, ScanCodeActivity.class), recode);
                }
            } else {
                // The user's answer arrives in onRequestPermissionsResult under
                // REQUEST_CODE_CAMERA.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            }
        } else {
            startActivityForResult(new Intent(mContext, ScanCodeActivity.class), recode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // An empty grantResults counts as a denial. On denial a toast is shown and the app
                // details settings page opens so the camera can be enabled there.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // reCode is used because the permission request does not carry the activity
                    // request code from getPression.
                    startActivityForResult(new Intent(mContext, ScanCodeActivity.class), reCode);
                } else {
                    ToastU.showShort(mContext, "请打开相机权限，否则无法扫描");


                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                }
                break;
        }
    }
}
