/*
 * Shows a paged list of nearby exchange points, switching between nearby exchange machines and
 * nearby merchants through a spinner. initView loads the token and saved customer, wires the base
 * class's pull layout, RecyclerView and FuJinDuiHuanDianAdapter, and fills the spinner. Picking an
 * entry sets the static type and asks for a refresh. Pull-down and pull-up build
 * FuJinDuiHuanDianParams from customer id, type, token, the InitialData coordinates and pageNo.
 * resolveResultData either hands the returned list to requestBackOperate or shows the empty view.
 * location() configures an AMap client that reports to onLocationChanged.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.base.BaseRvActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.FuJinDuiHuanDianAdapter;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.FuJingDuiHuanDaiBean;
import com.rennotec.zyy.residentapp.http.params.FuJinDuiHuanDianParams;
import com.rennotec.zyy.residentapp.http.result.FuJinDuiHuanDaiResult;
import com.rennotec.zyy.residentapp.utils.InitialData;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class FuJinDuiHuanDianActivity extends BaseRvActivity implements View.OnClickListener, AMapLocationListener {
    private ImageView IVBack;
    private TextView TVTitle;
    private Context mContext;
    private SharedPrefUtil sharedPrefUtil;
    private Spinner spinner;
    private ArrayAdapter arr_adapter;
    private List<String> data_list;
    /**
     * Category sent as a string with each list request; onItemSelected sets it to position + 1, so
     * 1 for the machines entry and 2 for the merchants entry. Being static, the value is shared by
     * every instance of this activity.
     */
    public static int type = 0;
    CustomerBean customerBean;
    String token;
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    private boolean isFirstLoc = true;

    /**
     * Page index sent with requests; pull-down resets it to 0 and pull-up increments it before
     * building the request.
     */
    private int pageNo = 1;

    /**
     * Sets up continuous high-accuracy positioning with address info and starts it at once; fixes
     * arrive at this activity's onLocationChanged at the 2000 ms interval set below.
     */
    private void location() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置持续定位，而不是只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新。
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_fujinduihuandian;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        mContext = this;

        spinner = findViewById(R.id.spinner);
        IVBack = findViewById(R.id.capture_imageview_back);
        TVTitle = findViewById(R.id.title);
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Token and customer are read from SharedPrefUtil once here; every page request reuses
        // customerBean.id and token.
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);

        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // The adapter is given the base class's mData list and the fujinduihuandian_item row
        // layout.
        mDataAdapter = new FuJinDuiHuanDianAdapter(mContext, R.layout.fujinduihuandian_item, mData);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        IVBack.setOnClickListener(this);
        TVTitle.setText("附近兑换点");

        // Entry order matters: the listener below turns position 0 into type 1 and position 1 into
        // type 2.
        data_list = new ArrayList<String>();
        data_list.add("附近兑换机");
        data_list.add("附近商家");
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arr_adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // 按所选类型重新加载列表
                type = position + 1;
                autoToRefresh();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location is ignored. Error code 0 means a fix was obtained; any other code is
        // logged with its code and info and reported by a long toast.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                location.getLocationType();
                location.getLatitude();
                location.getLongitude();

            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Resets paging to the first page. The location string joins InitialData.log and
        // InitialData.lat with a comma, so 116.4 and 39.9 give "116.4,39.9".
        pageNo = 0;
        mParams = new FuJinDuiHuanDianParams(customerBean.id, type + "", token, InitialData.log + "," + InitialData.lat, pageNo);
        taskData(mParams, false);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Incremented before the request, so after a pull-down at page 0 the first pull-up asks
        // for page 1 and the next for page 2.
        pageNo++;
        // Type and coordinates are read again here, so a spinner change between pulls carries into
        // later pages.
        mParams = new FuJinDuiHuanDianParams(customerBean.id, type + "", token, InitialData.log + "," + InitialData.lat, pageNo);
        taskData(mParams, false);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Other result types are left to the base class call above.
        if (result instanceof FuJinDuiHuanDaiResult) {
            FuJinDuiHuanDaiResult tem = (FuJinDuiHuanDaiResult) result;
            FuJingDuiHuanDaiBean data = tem.data;
            // Only errcode 0 with a non-empty list reaches requestBackOperate; an error code or an
            // empty list both lead to setEmptyView.
            if (tem.errcode == 0) {
                if (!CommUtil.isEmpty(data.list)) {
                    requestBackOperate(data.list);
                } else {
                    setEmptyView();
                }
            } else {
                setEmptyView();
            }
        }
    }

}
