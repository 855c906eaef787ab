/*
 * Main tabbed screen with two jobs. It switches a four-page pager from a bottom navigation bar,
 * and it runs a scan-to-open-door flow from the centre views. The customer read from
 * SharedPrefUtil in initView decides whether the fourth page is the personal page or the login
 * page, and whether scanning may start at all. The scan flow runs: centre click, getPression,
 * camera permission check, then ScanCodeActivity started with request code 1. onActivityResult
 * posts the scanned text through mHandler to handleMessage, which calls openDoor. The
 * OpenDoorResult is read in resolveResultData. The back key exits only on a second press within
 * three seconds.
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
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.base.BaseRvActivity;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.ViewPagerAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.OpenDoorParams;
import com.rennotec.zyy.residentapp.http.result.OpenDoorResult;
import com.rennotec.zyy.residentapp.login.fragment.FindFramgent;
import com.rennotec.zyy.residentapp.login.fragment.HomeFragment;
import com.rennotec.zyy.residentapp.login.fragment.LoginFragment;
import com.rennotec.zyy.residentapp.login.fragment.MyFramgent;
import com.rennotec.zyy.residentapp.login.fragment.ShopCoreMainFragment;
import com.rennotec.zyy.residentapp.tools.BottomNavigationViewHelper;
import com.rennotec.zyy.residentapp.utils.InitialData;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.NoSrcollViewPage;

import java.util.List;

public class MainActivity extends BaseRvActivity implements BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {

    private BottomNavigationView bottomNavigationView;
    private NoSrcollViewPage viewPager;
    private MenuItem menuItem;
    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press is
     * always more than 3000 ms after it and only shows the toast.
     */
    private long mExitTime;
    private CustomerBean customerBean;
    private boolean hasrefuse;
    Intent intent;
    private Context mContext;
    /**
     * Request code for the camera permission request. It differs from 1, the scanner's activity
     * request code, so onRequestPermissionsResult can tell this request from those of the
     * fragments.
     */
    private static final int REQUEST_CODE_CAMERA = 999;
    LinearLayout navigation_center_image;
    ImageView iv_1;
    TextView tv_1;
    /**
     * Starting page index from the intent extra "tab" (default 0). It is also handed to
     * FindFramgent.
     */
    int tab = 0;
    SharedPrefUtil sharedPrefUtil;

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_main;
    }

    /**
     * Double-press exit. A first press at t=10000 with mExitTime 0 gives a gap above 3000, so the
     * toast shows and mExitTime becomes 10000. A second press at t=11500 gives a gap of 1500, so
     * the activity finishes and the process ends.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 3000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        // customerBean and tab must be read before setupViewPager below, because that method picks
        // the fourth page from customerBean and passes tab to FindFramgent.
        super.initView();
        mContext = MainActivity.this;
        intent = getIntent();
        navigation_center_image = findViewById(R.id.navigation_center_image);
        iv_1 = findViewById(R.id.iv_1);
        tv_1 = findViewById(R.id.tv_1);
        tab = intent.getIntExtra("tab", 0);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        String url = sharedPrefUtil.getString(CommonParam.SAVE_TOUXIANG);
        // The stored profile values are copied into the static fields of InitialData, where other
        // screens can read them without going to SharedPrefUtil again.
        InitialData.picUrl = url;
        int jifen = sharedPrefUtil.getInt(CommonParam.SAVE_JIFEN, 0);
        InitialData.score = jifen;
        String address = sharedPrefUtil.getString(CommonParam.SAVE_ADDRESS);
        InitialData.address = address;
        String provinceName = sharedPrefUtil.getString(CommonParam.PROVINCENAME);
        InitialData.provinceName = provinceName;
        String cityName = sharedPrefUtil.getString(CommonParam.CITYNAME);
        InitialData.cityName = cityName;
        String areaName = sharedPrefUtil.getString(CommonParam.AREANAME);
        InitialData.areaName = areaName;
        String nick = sharedPrefUtil.getString(CommonParam.USER_NAME);
        InitialData.nick = nick;
        String unitName = sharedPrefUtil.getString(CommonParam.UNITNAME);
        InitialData.unitName = unitName;
        String faceId = sharedPrefUtil.getString(CommonParam.SAVE_RENLIAN);
        InitialData.faceId = faceId;

        viewPager = (NoSrcollViewPage) findViewById(R.id.viewpager_view);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);

        // A null tint list makes the navigation icons draw in their own drawable colours instead
        // of a tint.
        bottomNavigationView.setItemIconTintList(null);
        // The page listener is registered before setCurrentItem(tab), so choosing a starting page
        // other than 0 also updates the bottom bar through onPageSelected.
        viewPager.addOnPageChangeListener(this);
        setupViewPager(viewPager);
        viewPager.setCurrentItem(tab);

        // All three centre views start the same scan with request code 1, the code
        // onActivityResult checks for.
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPression(1);
            }
        });
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPression(1);
            }
        });
        navigation_center_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPression(1);
            }
        });


    }

    private void getPression(int requestCode) {
        // Scanning needs a stored customer; without one, the login prompt is shown instead.
        if (customerBean != null) {
            //android 6.0访问权限，需要动态获取
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {              //如果已有权限
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Even with the camera granted, a true rationale flag leads to a dialog
                    // offering the app settings page. Both of its buttons finish this activity.
                    // Only a false flag opens the scanner.
                    hasrefuse = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    if (hasrefuse) {
                        new AlertDialog.Builder(this).setMessage("需要开启权限才能使用此功能")
                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
                    //申请相机权限，结果在 onRequestPermissionsResult 中处理
                    ActivityCompat.requestPermissions((Activity) mContext,
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST_CODE_CAMERA);
                }
            } else {
                // Before Android 6.0 there are no runtime permissions, so the scanner opens
                // directly.
                intent = new Intent(mContext, ScanCodeActivity.class);
                startActivityForResult(intent, requestCode);
            }
        } else {
            CommonData.showLogin(mContext, sharedPrefUtil);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_home:
                viewPager.setCurrentItem(0);
                break;

            case R.id.item_find:
                viewPager.setCurrentItem(1);
                break;

            case R.id.item_shopping:
                viewPager.setCurrentItem(2);
                break;

            case R.id.item_my:
                viewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the scan started with request code 1 is handled. The scanned
        // text under "codedContent" is posted with what = 0 so it is handled in handleMessage.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("codedContent");
            Message message = Message.obtain();
            message.obj = result;
            message.what = 0;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message msg) {
        switch (msg.what) {
            case 0:
                // The token is read fresh from preferences at the moment of the request, not
                // cached in a field.
                String token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
                String id = (String) msg.obj;
                openDoor(id, customerBean, token);
                break;
        }
    }

    private void openDoor(String id, CustomerBean customerBean, String token) {
        // An id of -2 is treated as not logged in and leads to the login prompt. Any other id
        // sends the open-door request with the scanned text, the customer id, the token and the
        // device MAC. Scanning only starts when customerBean was non-null.
        if (customerBean.id == -2) {
            CommonData.showLogin(mContext, sharedPrefUtil);
        } else {
            taskDataParam(new OpenDoorParams(id, customerBean.id, token, CommonData.getMac()));
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Both errcode 0 and -1 show the server message as a toast, and -100 shows the login
        // prompt. Any other code is ignored silently.
        if (result instanceof OpenDoorResult) {
            OpenDoorResult result1 = (OpenDoorResult) result;
            if (result1.errcode == 0) {
                ToastU.showShort(mContext, result1.errmsg);
            } else if (result1.errcode == (-1)) {
                ToastU.showShort(mContext, result1.errmsg);
            } else if (result1.errcode == (-100)) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }

        }

    }

    @Override
    public void onBackPressedSupport() {
        // Only sets the transition animation and does not call super. Back presses with repeat
        // count 0 are already consumed by onKeyDown.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Unchecks the item checked last; on the first call, when nothing is stored yet, it
        // unchecks item 0.
        if (menuItem != null) {
            menuItem.setChecked(false);
        } else {
            bottomNavigationView.getMenu().getItem(0).setChecked(false);
        }
        // Pages skip menu index 2, so index 2 is never checked from here. For example, page 1
        // checks item 1, page 2 checks item 3, and page 3 checks item 4.
        if (position >= 2) {
            menuItem = bottomNavigationView.getMenu().getItem(position + 1);
            menuItem.setChecked(true);
        } else {
            menuItem = bottomNavigationView.getMenu().getItem(position);
            menuItem.setChecked(true);
        }
    }

    /**
     * 判断双击
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press (repeat count 0) goes to the double-press exit.
        // Held-key repeats and other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                exit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void setupViewPager(ViewPager viewPager) {
        // The order of adding fixes page indexes 0 to 3, which must match the indexes used in
        // onNavigationItemSelected. The fourth page is the personal page when a customer is stored
        // and the login page otherwise.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(HomeFragment.newInstance());
        viewPagerAdapter.addFragment(FindFramgent.newInstance(tab));
        viewPagerAdapter.addFragment(ShopCoreMainFragment.newInstance());
        if (customerBean != null) {
            viewPagerAdapter.addFragment(MyFramgent.newInstance());
        } else {
            viewPagerAdapter.addFragment(LoginFragment.newInstance());
        }
        viewPager.setAdapter(viewPagerAdapter);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only this activity's camera request. Any other request code is forwarded to
        // every non-null fragment, since those requests were made from the fragments.
        if (requestCode == REQUEST_CODE_CAMERA) {
            //如果用户同意了权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //打开扫码页面
                intent = new Intent(mContext, ScanCodeActivity.class);
                // Uses request code 1 so the scan result reaches the open-door path in
                // onActivityResult.
                startActivityForResult(intent, 1);
            } else {
                //如果用户拒绝了,就跳转到应用设置页面
                Intent intent = new Intent();
                // An empty grant array or a denial both send the user to this app's system
                // settings page.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        } else {
            //其他功能权限回调，使用fragment处理
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            if (fragments == null) return;
            for (Fragment f : fragments) {
                if (f != null) f.onRequestPermissionsResult(requestCode,permissions,grantResults);
            }
        }

    }


}
