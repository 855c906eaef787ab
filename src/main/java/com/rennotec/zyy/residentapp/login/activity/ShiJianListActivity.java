/*
 * Shows the signed-in customer's event reports as a paged pull-to-refresh list and lets the user
 * start a new report. Pulling down resets pageNo to 1 and pulling up increments it; both build a
 * ShiJianListParams from pageNo and the customer id and token loaded in initView, and the reply
 * comes back through resolveResultData. The add button instead sends an address query, and its
 * reply decides whether the user goes to AddNewAddressActivity or to ShiJianAddActivity. Row taps
 * come back from the adapter through clickItem and open ShijianDetailActivity.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.base.BaseRvActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.ShiJianListAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.GetAddressParam;
import com.rennotec.zyy.residentapp.http.params.ShiJianListParams;
import com.rennotec.zyy.residentapp.http.result.GetAddressBean;
import com.rennotec.zyy.residentapp.http.result.GetAddressResult;
import com.rennotec.zyy.residentapp.http.result.ShiJianListResult;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

/****
 * 事件上报列表
 */
public class ShiJianListActivity extends BaseRvActivity implements View.OnClickListener, ShiJianListAdapter.setClick {

    /**
     * Page number of the next list request: set to 1 by pull-down, raised by pull-up, and stepped
     * back by one when a later page fails.
     */
    private int pageNo = 1;
    private Context mContext;
    private ImageView IVBack;
    private ImageView search;
    private TextView TVTitle;
    SharedPrefUtil sharedPrefUtil;
    String token;
    CustomerBean customerBean;
    Intent intent;
    /**
     * Read from the "type" extra, 0 when absent; only the value 2 makes onResume reload the list.
     */
    int type = 0;

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_shijian_list;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        TVTitle = findViewById(R.id.title);
        IVBack = findViewById(R.id.capture_imageview_back);
        search = findViewById(R.id.add_reback);
        intent = getIntent();
        type = intent.getIntExtra("type", 0);
        IVBack.setOnClickListener(this);
        search.setOnClickListener(this);
        search.setVisibility(View.VISIBLE);
        search.setImageResource(R.drawable.icon_addbinding);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        TVTitle.setText("事件上报");
        mPullLayout = findViewById(R.id.pull_lo);
        mRecyclerView = findViewById(R.id.general_rv);
        // The adapter reports row taps back through clickItem, so the activity registers itself as
        // the adapter's listener.
        mDataAdapter = new ShiJianListAdapter(mContext, R.layout.activity_shijian_list_item, mData);
        ((ShiJianListAdapter) mDataAdapter).setSetClic(this);
    }

    /**
     * Asks for the customer's address state before a new report can be added; the reply is handled
     * in the GetAddressResult branch of resolveResultData. customerBean.id is read directly, so
     * the customer must already be loaded by initView.
     */
    private void getData() {
        GetAddressParam param = new GetAddressParam(customerBean.id, token);
        taskDataParams(param, true);
    }

    private void getShiJianData() {
        // Kept in the inherited mParams field rather than a local, and replaced on every page
        // request.
        mParams = new ShiJianListParams(pageNo, customerBean.id, token);
        taskData(mParams, false);
    }

    @Override
    public void handleMessage(BaseNmActivity baseActivity, Message msg) {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // The first list load is started here through the inherited autoToRefresh.
        autoToRefresh();
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are dropped, so one press cannot send two address requests or finish
        // twice.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.add_reback:
                getData();
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        pageNo = 1;
        getShiJianData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        pageNo++;
        getShiJianData();
    }

    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        if (iResult != null) {
            if (iResult instanceof ShiJianListResult) {
                ShiJianListResult result = ((ShiJianListResult) iResult);
                if (result.errcode == 0) {
                    // A non-empty page is passed on to the base class. An empty page 1 shows the
                    // empty view, and an empty later page marks the list as having no more data.
                    // For example, if page 3 comes back empty, setNoMoreData is called and pageNo
                    // stays at 3.
                    if (!CommUtil.isEmpty(result.data.list)) {
                        requestBackOperate(result.data.list);
                    } else {
                        if (pageNo <= 1) {
                            setEmptyView();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                } else if (result.errcode == -100) {
                    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, result.errmsg);
                    // Other errors show errmsg. A failed later page undoes the increment from
                    // onPullUpToRefresh: if page 3 fails, pageNo returns to 2, so the next pull-up
                    // asks for page 3 again.
                    if (pageNo <= 1) {
                        setEmptyView();
                    } else {
                        pageNo--;
                        mPullLayout.loadMoreComplete(true);
                    }
                }
            } else if (iResult instanceof GetAddressResult) {
                GetAddressResult result = ((GetAddressResult) iResult);
                if (result.errcode == 0) {
                    GetAddressBean data = result.data;
                    // Code "1" sends the user to complete the address, with the code passed along.
                    // Code "2" with a non-empty unitId opens the add-report screen and closes this
                    // list. Any other code does nothing.
                    if (!TextUtils.isEmpty(data.code) && data.code.equals("1")) {
                        ToastU.showShort(mContext, "请补全地址");
                        Intent intent = new Intent(mContext, AddNewAddressActivity.class);
                        intent.putExtra("TAG", 0);
                        intent.putExtra("ADDRESS_CODE", data.code);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(data.code) && data.code.equals("2") && !TextUtils.isEmpty(data.unitId)) {
                        startActivity(new Intent(mContext, ShiJianAddActivity.class));
                        finish();
                    }
                } else if (result.errcode == -100) {
                    CommonData.showLogin(mContext, SharedPrefUtil.getInstance(mContext));
                } else {
                    ToastU.showShort(mContext, result.errmsg);
                }
            }
        }
    }

    @Override
    public void clickItem(int status) {
        // The value arrives under the name status but is sent as the "id" extra that
        // ShijianDetailActivity reads. A value of 0 shows a toast instead of opening the detail
        // screen.
        if (status != 0) {
            Intent intent = new Intent();
            intent.putExtra("id", status);
            intent.setClass(mContext, ShijianDetailActivity.class);
            startActivity(intent);
        } else {
            ToastU.showShort(mContext, "暂无详情页");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only when the screen was opened with type 2 does returning to it reload the list.
        if (type == 2) {
            autoToRefresh();
        }
    }
}
