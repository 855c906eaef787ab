/*
 * Shows the exchange gifts as a two-column grid in a lazily loaded fragment, paging through
 * DuiHuanJiLiPinParams requests. initView reads the saved token and customer, sets up the base
 * class's pull layout and RecyclerView, and creates the adapter on mData. initExtra starts the
 * first load. Pull down reloads page 1 and pull up asks for the next page. resolveResultData then
 * passes on a non-empty list, ends paging, shows the empty view, or sends the user to login on
 * errcode -100.
 */
package com.rennotec.zyy.residentapp.login.fragment.shopfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseRvLazyFragment;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.DuiHuanJiLiPinAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.DuiHuanJiLiPinParams;
import com.rennotec.zyy.residentapp.http.result.DuiHuanJiLiPinResult;

/**
 * 兑换机礼品: the gift grid of GiftListActivity as a page of the shop tab.
 */
public class DuiHuanShopFragment extends BaseRvLazyFragment {
    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String token;
    CustomerBean customerBean;
    /**
     * The page last asked for: reset to 1 by a pull-down and raised by one before each pull-up
     * request.
     */
    private int mPageNum = 1;

    public static DuiHuanShopFragment newInstance() {
        Bundle args = new Bundle();
        DuiHuanShopFragment fragment = new DuiHuanShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View view) {
        // The token and customer are read once, when the view is built. Each request then uses
        // those values.
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The adapter is built on mData from the base class.
        mDataAdapter = new DuiHuanJiLiPinAdapter(mContext, R.layout.fragment_duihuanji_lipin_item, mData);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // autoToRefresh from the base class starts the first load once the view is set up.
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        mPageNum = 1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // Raised before the request, so after an empty page mPageNum stays at that page number.
        mPageNum++;
        getData(mPageNum);
    }

    private void getData(int page) {
        // Guests browse the shop tab too; they are sent as customer -2, as in the points shop.
        mParams = new DuiHuanJiLiPinParams(page, customerBean != null ? customerBean.id : -2, token);
        // The reply comes back in resolveResultData below.
        taskData(mParams, false);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof DuiHuanJiLiPinResult) {
            DuiHuanJiLiPinResult jiLiPinResult = (DuiHuanJiLiPinResult) result;
            if (jiLiPinResult.errcode == 0) {
                // Only a non-empty list goes on to the base class for display.
                if (jiLiPinResult.data != null && !CommUtil.isEmpty(jiLiPinResult.data.list)) {
                    requestBackOperate(jiLiPinResult.data.list);
                } else if (jiLiPinResult.data != null && mPageNum > 1) {
                    mPullLayout.setNoMoreData();
                } else {
                    // Reached for an empty first page or for a reply with no data object.
                    setEmptyView();
                }
            } else if (jiLiPinResult.errcode == -100) {
                // -100 marks an invalid login: showLogin drops the saved session and opens the
                // login screen.
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                // Any other error code shows the empty view, whatever page was asked for.
                setEmptyView();
            }
        }
    }
}
