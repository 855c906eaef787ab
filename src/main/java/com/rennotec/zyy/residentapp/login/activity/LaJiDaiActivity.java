/*
 * Shows the saved customer's bound garbage-bag records as a paged pull-to-refresh list under a
 * header with the user's name, address and card number, and lets the user bind a new bag or delete
 * one. initView builds the adapter and header from SharedPrefUtil values, and initExtra attaches
 * the header and calls the base class's autoToRefresh. Pull gestures request list pages through
 * getData(int). Binding starts from the input dialog, by a typed code or by a scan that returns
 * through onActivityResult, and deleting goes through a confirmation dialog. Server replies are
 * handled in resolveResultData by result type, and a successful bind or delete reloads the list.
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
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.BindPackageAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.BindPackagBean;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.BindPackageListParams;
import com.rennotec.zyy.residentapp.http.params.BindPackageParams;
import com.rennotec.zyy.residentapp.http.params.DeleteBindPackageParams;
import com.rennotec.zyy.residentapp.http.result.BindPackageDResult;
import com.rennotec.zyy.residentapp.http.result.BindPackageResult;
import com.rennotec.zyy.residentapp.http.result.DeleteBindPackageResult;
import com.rennotec.zyy.residentapp.utils.InputBindPackageDialog;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.BiaoJDialog;

/**
 * 功能： 垃圾袋
 */

public class LaJiDaiActivity extends BaseRvActivity implements View.OnClickListener, InputBindPackageDialog.onBindButtonClick, BindPackageAdapter.DeleteData, BiaoJDialog.onButtonClick {

    /**
     * 相机权限requestCode
     */
    static final int REQUEST_CODE_CAMERA = 994;

    TextView TVUserName;
    TextView TVName;
    TextView TVAddress;
    TextView TVCode;
    ImageView capture_imageview_back;
    ImageView add_reback;
    TextView title;
    ImageView image_no_data;

    /**
     * Header view inflated in initView and added to mWrapper in initExtra, so it must exist before
     * initExtra runs.
     */
    View mHeader;
    Context mContext;
    SharedPrefUtil sharedPrefUtil;

    // 参数
    String token;
    /**
     * Customer read back from preferences in initView. Its id goes into every list, bind and
     * delete request, and its fields fill the header, so a null value fails with a
     * NullPointerException when the header address is built.
     */
    CustomerBean customerBean;

    // deletedialog
    BiaoJDialog biaoJDialog;
    /**
     * Id of the bag picked for deletion by setDelete, kept until the user confirms in onYestClick.
     */
    int bindpackage_id;
    /**
     * Scan request code (1 or 2) saved by the callers of getPression, so the permission callback
     * can start the scanner with the same code once the camera permission is granted.
     */
    int reCode;
    boolean hasrefuse;

    /**
     * Dialog for typing or scanning a bag code. Each showInputDialog call creates a new one, and a
     * scan result for request code 2 is written into the current instance.
     */
    InputBindPackageDialog inputBindPackageDialog;

    /**
     * Current list page: pull-down resets it to 1, pull-up adds one, and resolveResultData reads
     * it to tell an empty first page from the end of the list. While it is still 0, an empty list
     * takes neither branch and changes nothing on screen.
     */
    int mPageNum = 0;
    /**
     * Tags the request in flight for onRequestError. It is 3 after the add button opens the input
     * dialog and 0 after a list or delete request, so a 500 status gets the bind-failure message
     * only while it is 3.
     */
    int jump = 0;
    Intent intent;

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_lajidai;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Places the header above the list rows; this needs mHeader, which initView inflates.
        mWrapper.addHeaderView(mHeader);
        autoToRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("领袋记录");
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        // The adapter works over the shared mData list, and this activity registers as its delete
        // callback, so row deletes come back through setDelete.
        mDataAdapter = new BindPackageAdapter(mContext, R.layout.layout_bind_package_item, mData);
        ((BindPackageAdapter) mDataAdapter).setDeleteData(this);


        add_reback = (ImageView) findViewById(R.id.add_reback);
        add_reback.setVisibility(View.VISIBLE);
        add_reback.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_addbinding));
        add_reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting jump to 3 tags the coming bind request, so onRequestError can report a
                // 500 as a wrong bag code.
                jump = 3;
                showInputDialog();
            }
        });

        // 头部布局
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.layout_laji_item, null);

        TVUserName = (TextView) mHeader.findViewById(R.id.user_name);
        TVUserName.setText(sharedPrefUtil.getString(CommonParam.UN));
        TVName = (TextView) mHeader.findViewById(R.id.true_name);
        TVName.setText(sharedPrefUtil.getString(CommonParam.USER_NAME));

        TVAddress = (TextView) mHeader.findViewById(R.id.adress);
        // The province, city, unit and street parts are joined with no separator; by Java string
        // concatenation a null part shows as the text null.
        TVAddress.setText(customerBean.provinceName + customerBean.cityName + customerBean.unitName + customerBean.address);

        TVCode = (TextView) mHeader.findViewById(R.id.car_num);
        // When the stored card number is null, the field is set to empty text.
        if (sharedPrefUtil.getString(CommonParam.CARDNUMBER) != null) {
            TVCode.setText(sharedPrefUtil.getString(CommonParam.CARDNUMBER));
        } else {
            TVCode.setText("");
        }
        // The no-data image sits inside the header; resolveResultData shows it for an empty first
        // page and hides it when rows arrive.
        image_no_data = (ImageView) mHeader.findViewById(R.id.image_no_data);

    }

    /**
     * 弹出输入或者扫描框
     */

    private void showInputDialog() {
        // Builds a new dialog on each call. This activity is its listener, so the confirm, cancel
        // and scan buttons call onYestBindClick, onNoBindClick and onScannerClicj.
        inputBindPackageDialog = new InputBindPackageDialog(mContext, "1");
        inputBindPackageDialog.setSetOnButtonClick(this);
        inputBindPackageDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned result can carry no Intent; stopping here keeps the getStringExtra call below
        // from failing on null.
        if (data == null) {
            return;
        }
        String contents = data.getStringExtra("codedContent");
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 binds the scanned code at once. Code 2 came from the dialog's scan
            // button and only fills its text field, which the user then confirms.
            if (requestCode == 1) {
                getData(contents);
            } else if (requestCode == 2) {
                inputBindPackageDialog.setEd(contents);

            }
        }
    }

    /**
     * 开始扫码
     */
    private void getPression(int requestCode) {
        // Runtime permission checks apply only from Android M; older versions start the scanner
        // directly in the outer else.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // With the permission already granted, shouldShowRequestPermissionRationale
                // decides between the settings dialog below and starting the scanner.
                hasrefuse = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                if (hasrefuse) {
                    // Both dialog buttons finish this activity; the positive one first opens the
                    // app's system settings page.
                    new AlertDialog.Builder(this).setMessage("需要开启权限才能使用此功能").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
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
                    startActivityForResult(intent, requestCode);
                }
            } else {
                // Without the permission it is requested under REQUEST_CODE_CAMERA, and the scan
                // resumes in onRequestPermissionsResult using reCode.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            }
        } else {
            intent = new Intent(mContext, ScanCodeActivity.class);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 重写权限回调，动态获取权限
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // If granted, the scanner starts with the code saved in reCode; for example, 2 after
            // the dialog's scan button, so the result fills the dialog field. If denied, or if the
            // result array is empty, the app settings page opens instead.
            case REQUEST_CODE_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent(mContext, ScanCodeActivity.class);
                    startActivityForResult(intent, reCode);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
                break;
            default:
                // Other request codes go to each non-null fragment, since only the camera code
                // belongs to this activity.
                Iterable<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments == null) {
                    return;
                }
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        fragment.onRequestPermissionsResult(requestCode, permissions,
                                grantResults);
                    }
                }
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Pull-down always restarts at page 1.
        mPageNum = 1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Pull-up asks for the next page; for example, after pages 1 and 2 have loaded, it
        // requests 3.
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof BindPackageResult) {
                BindPackageResult result1 = (BindPackageResult) result;
                // errcode 0 means success, -100 hands off to CommonData.showLogin, and any other
                // code shows errmsg; the delete and bind replies below use the same scheme.
                if (result1.errcode == 0) {
                    if (result1.data != null) {
                        // A non-empty page hides the no-data image and goes to requestBackOperate.
                        // A null data field on success changes nothing.
                        if (!CommUtil.isEmpty(result1.data.list)) {
                            image_no_data.setVisibility(View.GONE);
                            requestBackOperate(result1.data.list);
                        } else {
                            // An empty page after the first marks the end of the list. An empty
                            // first page clears the rows, shows the no-data image and ends the
                            // refresh.
                            if (mPageNum > 1) {
                                mPullLayout.setNoMoreData();
                            } else if (mPageNum == 1) {
                                image_no_data.setVisibility(View.VISIBLE);
                                mData.clear();
                                mWrapper.notifyDataSetChanged();
                                mPullLayout.refreshComplete();
                            }

                        }
                    }
                } else if (result1.errcode == -100) {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, result1.errmsg);
                }
            } else if (result instanceof DeleteBindPackageResult) {
                DeleteBindPackageResult result1 = (DeleteBindPackageResult) result;
                if (result1.errcode == 0) {
                    ToastU.showShort(mContext, result1.errmsg);
                    // A successful delete reloads the list, so the removed bag disappears.
                    autoToRefresh();
                } else if (result1.errcode == -100) {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, result1.errmsg);
                }
            } else if (result instanceof BindPackageDResult) {
                BindPackageDResult result1 = (BindPackageDResult) result;
                if (result1.errcode == 0) {
                    ToastU.showShort(mContext, result1.errmsg);
                    // A successful bind reloads the list to show the new bag.
                    autoToRefresh();
                } else if (result1.errcode == -100) {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, result1.errmsg);
                }
            }

        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // getTag2 carries the HTTP status as an Integer. Only 404 and 500 get a message, other
        // statuses show nothing, and a missing tag shows the no_re string.
        if (error.getTag2() != null) {
            int code = Integer.valueOf((Integer) error.getTag2());
            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                if (jump == 3) {
                    ToastU.showShort(mContext, "垃圾袋绑定失败,请检查输入的袋子码是否正确");
                } else {
                    ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
                }
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void handleMessage(BaseNmActivity context, Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            // The bind_input_code view starts a scan with request code 1, whose result is bound
            // directly in onActivityResult; scanner_input_code opens the input dialog instead.
            case R.id.bind_input_code:
                reCode = 1;
                getPression(1);
                break;
            case R.id.scanner_input_code:
                showInputDialog();
                break;
            default:
                break;
        }
    }


    @Override
    public void onNoClick() {
        biaoJDialog.dismiss();
    }

    @Override
    public void onYestClick() {
        // Dismisses first, then deletes the id stored by setDelete.
        biaoJDialog.dismiss();
        deleteBindPackage(bindpackage_id);
    }

    @Override
    public void setDelete(BindPackagBean data) {
        // The id is kept in a field because the confirm callback onYestClick receives no argument.
        this.bindpackage_id = data.id;
        biaoJDialog = new BiaoJDialog(mContext, "确认删除已绑定的垃圾袋?", "#2EAE00", 2, "删除");
        biaoJDialog.show();
        biaoJDialog.setSetOnButtonClick(this);
    }

    @Override
    public void onNoBindClick() {
        inputBindPackageDialog.dismiss();
    }

    @Override
    public void onYestBindClick(String bagsCode) {
        // A null or empty code only shows a hint and leaves the dialog open. Otherwise the bind
        // request is sent and the dialog closed.
        if (TextUtils.isEmpty(bagsCode)) {
            ToastU.showShort(mContext, "请输入垃圾袋码");
        } else {
            getData(bagsCode);
            if (inputBindPackageDialog != null) {
                inputBindPackageDialog.dismiss();
            }
        }
    }

    @Override
    public void onScannerClicj() {
        // Dialog scans use request code 2, so onActivityResult writes the result into the dialog
        // field instead of binding it.
        reCode = 2;
        getPression(2);
    }

    private void getData(int position) {
        jump = 0;
        // Resets jump so a 500 on a list load gets the general message; the customer id is sent as
        // a string.
        taskData(new BindPackageListParams(position, token, customerBean.id + ""), false);
    }

    private void getData(String proCode) {
        bindPackage(proCode);
    }

    private void bindPackage(String proCode) {
        // Unlike the list and delete requests, this leaves jump as the caller set it, so the 3 set
        // by the add button stays in effect for the bind.
        taskData(new BindPackageParams(proCode, customerBean.id + "", token), true);
    }

    public void deleteBindPackage(int id) {
        jump = 0;
        // The delete request takes the customer id as an int, while the list and bind requests
        // take it as a string.
        taskDataParams(new DeleteBindPackageParams(customerBean.id, id, token));
    }
}
