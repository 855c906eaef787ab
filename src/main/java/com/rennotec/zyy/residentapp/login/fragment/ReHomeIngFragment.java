/*
 * Shows a paged, pull-to-refresh list of in-progress records for the stored customer, and lets
 * each row be cancelled or opened in detail. The customer and token are read from shared
 * preferences in initView, and pull gestures set the page and call getData. Every reply comes back
 * through resolveResultData, which tells list replies from cancel replies by their result type.
 * Row taps reach setClick and setDetail because the adapter holds this fragment as its IReBack
 * listener.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.rennotec.zyy.residentapp.http.params.CancleParams;
import com.rennotec.zyy.residentapp.http.params.ReHomeIngParams;
import com.rennotec.zyy.residentapp.http.result.CancleResult;
import com.rennotec.zyy.residentapp.http.result.ReBackResult;
import com.rennotec.zyy.residentapp.inter.IReBack;
import com.rennotec.zyy.residentapp.login.activity.ReDetailActivity;
import com.rennotec.zyy.residentapp.tools.ToastU;

/**
 * 进行中页面
 */
public class ReHomeIngFragment extends BaseRvLazyFragment implements IReBack {
    public Context mContext;

    /**
     * The customer, preferences helper and token are loaded once in initView and reused by every
     * list and cancel request.
     */
    CustomerBean customerBean;
    SharedPrefUtil sharedPrefUtil;
    String token;

    public static ReHomeIngFragment newInstance() {
        Bundle args = new Bundle();
        ReHomeIngFragment indexFragment = new ReHomeIngFragment();
        indexFragment.setArguments(args);
        return indexFragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);

        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);

        // The same "1" string is passed here and in getData. Registering this fragment as the
        // adapter's IReBack routes row actions to setClick and setDetail.
        mDataAdapter = new ReHomeIngAdapter(getActivity(), R.layout.re_back_item, mData, "1");
        ((ReHomeIngAdapter)mDataAdapter).setiReBack(this);

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Requests an automatic refresh through the base class once its setup is done.
        autoToRefresh();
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
        // The counter is advanced before the request, so resolveResultData sees the page just
        // asked for; for example, after one pull-up pageNum is 2.
        pageNum++;
        getData(pageNum);
    }

    private void getData(int page) {
        // Dereferences customerBean, so a saved customer must exist by the time any page is
        // requested.
        mParams = new ReHomeIngParams(customerBean.id, "1", token, page);
        taskData(mParams, false);

    }

    int pageNum = 1;

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof ReBackResult) {
                ReBackResult reBackResult = (ReBackResult) result;
                // If errcode is 0 and rows came back, they go to the base class. If errcode is 0
                // and there are no rows, paging ends when pageNum is above 1; otherwise it falls
                // through to the empty view, as does any errcode other than 0 or -100.
                if (reBackResult.errcode == 0) {
                    if (!CommUtil.isEmpty(reBackResult.data.list)) {
                        requestBackOperate(reBackResult.data.list);
                        return;
                    } else {
                        if (pageNum > 1) {
                            mPullLayout.setNoMoreData();
                            return;
                        }
                    }
                } else if (reBackResult.errcode == -100) {
                    // An errcode of -100 opens the login prompt and returns before the empty view
                    // is shown.
                    CommonData.showLogin(mContext, sharedPrefUtil);
                    return;
                }
                setEmptyView();

            } else if (result instanceof CancleResult) {
                CancleResult cancleResult = (CancleResult) result;
                // After a successful cancel, the server message is shown and the list is
                // refreshed; any other code except -100 only shows the message.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes each time the page is reported visible, in addition to the refresh in
        // initExtra.
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }

    private void cancle(int id) {
        // Sends the row id, token, customer id and CommonData.getMac(); unlike the list requests,
        // it passes true as taskData's second argument.
        mParams = new CancleParams(id, token, customerBean.id, CommonData.getMac());
        taskData(mParams, true);
    }

    @Override
    public void setClick(int id) {
        cancle(id);
    }

    @Override
    public void setDetail(int id, String type) {
        // Opens the detail screen with the row id under "order_id" and its type under "Type", then
        // finishes the host activity.
        Intent intent = new Intent(getActivity(), ReDetailActivity.class);
        intent.putExtra("order_id", id);
        intent.putExtra("Type", type);
        startActivity(intent);
        ((Activity) mContext).finish();
    }

}
