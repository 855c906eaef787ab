/*
 * Lists the orders keyed "3", page by page, and lets the user delete an order or open its details
 * in ReDetailFinishActivity. Row taps reach this fragment through IReBack, because initView
 * registers it on the ReHomeIngAdapter. List replies (ReBackResult) and delete replies
 * (CancleResult) share resolveResultData. A successful delete shows the server message and reloads
 * the list. Every request uses the token and the customer read from SharedPrefUtil in initView.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseRvLazyFragment;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.ReHomeIngAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.DetelParams;
import com.rennotec.zyy.residentapp.http.params.ReHomeIngParams;
import com.rennotec.zyy.residentapp.http.result.CancleResult;
import com.rennotec.zyy.residentapp.http.result.ReBackResult;
import com.rennotec.zyy.residentapp.inter.IReBack;
import com.rennotec.zyy.residentapp.login.activity.ReDetailFinishActivity;
import com.rennotec.zyy.residentapp.tools.ToastU;

public class ReHomeFinishFragment extends BaseRvLazyFragment implements IReBack {

    public Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String token;
    CustomerBean customerBean;
    /**
     * Starts at 1 and is reset to 1 by each pull-down. Pull-ups raise it before the request, so
     * the second pull-up after a refresh asks for page 3.
     */
    int pageNum = 1;

    Button cancle;

    /**
     * Sets an empty bundle; no values are passed in.
     */
    public static ReHomeFinishFragment newInstance() {
        Bundle bundle = new Bundle();
        ReHomeFinishFragment fragment = new ReHomeFinishFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View ll) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) ll.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) ll.findViewById(R.id.general_rv);
        // "3" must match the key sent in getData, or the adapter and the request would describe
        // different orders.
        mDataAdapter = new ReHomeIngAdapter(getActivity(), R.layout.re_back_item, mData, "3");
        ((ReHomeIngAdapter) mDataAdapter).setiReBack(this);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts the first load once the base class has set up the list.
        autoToRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        pageNum = 1;
        getData(pageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        pageNum++;
        getData(pageNum);
    }

    @Override
    public void resolveResultData(IResult data) {
        super.resolveResultData(data);
        if (data != null) {
            if (data instanceof ReBackResult) {
                ReBackResult backResult = (ReBackResult) data;
                if (backResult.errcode == 0) {
                    // Pages with rows are passed to requestBackOperate. backResult.data is read
                    // without a check, so a success reply has to include it.
                    if (!CommUtil.isEmpty(backResult.data.list)) {
                        requestBackOperate(backResult.data.list);
                    } else if (pageNum > 1) {
                        mPullLayout.setNoMoreData();
                    } else {
                        setEmptyView();
                    }
                } else if (backResult.errcode == -100) {
                    // Code -100 opens login instead of showing a message. Other list errors show
                    // the empty view with no text.
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    setEmptyView();
                }
            } else if (data instanceof CancleResult) {

                CancleResult cancleResult = (CancleResult) data;
                // On success the server message is shown and the list reloads so the deleted order
                // disappears. Other nonzero codes except -100 show the server message.
                if (cancleResult.errcode == 0) {
                    ToastU.showShort(mContext, cancleResult.errmsg);
                    autoToRefresh();
                } else if (cancleResult.errcode == -100) {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, cancleResult.errmsg);
                }
            }
        }

    }

    @Override
    public void setClick(int id) {
        // Deletes the order whose id the adapter row reported.
        detel(id);
    }

    @Override
    public void setDetail(int order_id, String type) {
        // Puts the order id and type in the extras "order_id" and "Type", then finishes the host
        // activity. mContext has to be an Activity for that cast.
        Intent intent = new Intent(getActivity(), ReDetailFinishActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("Type", type);
        startActivity(intent);
        ((Activity) mContext).finish();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads whenever the fragment becomes visible in its pager.
            autoToRefresh();
        }
    }

    private void getData(int pageNum) {
        // customerBean.id is dereferenced, so a saved customer is required.
        mParams = new ReHomeIngParams(customerBean.id, "3", token, pageNum);
        taskData(mParams, false);
    }

    private void detel(int id) {
        mParams = new DetelParams(id, token, customerBean.id, CommonData.getMac());
        // Passes true to taskData, unlike list loads. The reply reaches resolveResultData as a
        // CancleResult.
        taskData(mParams, true);
    }
}
