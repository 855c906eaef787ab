/*
 * Shows a paged, pull-to-refresh list fetched with GetKnowListParams and opens a tapped item's url
 * in HelpActivity. initView reads the saved customer and token, then connects FindListAdapter so
 * taps come back to setClick. autoToRefresh is called from initExtra and whenever the fragment
 * becomes visible. The pull callbacks set or advance mPageNum and call getData. resolveResultData
 * passes non-empty lists to requestBackOperate, or else shows the empty view, marks no more data,
 * or asks for login. mPageNum links requests and responses, so each response is judged against the
 * page it currently holds.
 */
package com.rennotec.zyy.residentapp.login.fragment.findframgment;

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
import com.rennotec.zyy.residentapp.adapter.FindListAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.entity.NewsEntity;
import com.rennotec.zyy.residentapp.http.params.GetKnowListParams;
import com.rennotec.zyy.residentapp.http.result.NewsResult;
import com.rennotec.zyy.residentapp.inter.INewsClick;
import com.rennotec.zyy.residentapp.login.activity.HelpActivity;

/**
 *  知识
 */

public class KnowsFragment extends BaseRvLazyFragment implements INewsClick {

    public Context mContext;
    /**
     * Page to request, starting at 1. Pull-down resets it and pull-up increments it before
     * requesting. resolveResultData uses it to decide between the empty view and no more data.
     */
    private int mPageNum = 1;
    /**
     * 判断游客和用户登录 sp
     **/
    SharedPrefUtil sharedPrefUtil;
    /**
     * 当前用户
     **/
    CustomerBean customerBean;
    /**
     * 令牌
     **/
    String token;


    @Override
    protected int bindLayout() {
        // The layout must contain pull_lo and general_rv for initView's lookups.
        return R.layout.view_general_rv;
    }

    /**
     * Attaches an empty Bundle; this class reads nothing from it.
     */
    public static KnowsFragment newInstance() {
        Bundle bundle = new Bundle();
        KnowsFragment fragment = new KnowsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView(View rootView) {
        mContext = getActivity();
        this.sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Customer and token are read once here and reused by getData until initView runs again. A
        // null customer means the guest branch.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.general_rv);
        // The adapter is built on the inherited mData list and forwards taps to setClick.
        mDataAdapter = new FindListAdapter(getActivity(), mData);
        ((FindListAdapter) mDataAdapter).setiNewsClick(this);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Requests an automatic refresh after the base setup.
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        // Restarts at page 1: after pages 1 and 2 were loaded, a pull-down asks for page 1 again.
        mPageNum = 1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // Increments before requesting, so from page 2 the next request is page 3.
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Handles only NewsResult; null or other types stop after the base handling.
        if (result != null && result instanceof NewsResult) {
            NewsResult newsResult = (NewsResult) result;
            if (newsResult.errcode==0){
                if (newsResult.data != null){
                    if (!CommUtil.isEmpty(newsResult.data.list)){
                        requestBackOperate(newsResult.data.list);
                    }else {
                        // An empty first page sets the empty view. An empty later page, for
                        // example page 3, tells the pull layout there is no more data.
                        if (mPageNum <= 1) {
                            setEmptyView();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                }else {
                    setEmptyView();
                }
            }else {
                // errcode -100 shows the login prompt through CommonData.showLogin; any other
                // nonzero code sets the empty view.
                if (newsResult.errcode == -100) {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    setEmptyView();
                }
            }
        }
    }

    /**
     * Builds the request for the page, keeps it in mParams and sends it through taskData.
     * Logged-in users send the token and customer id; guests send an empty token and -2 as the id.
     */
    private void getData(int page) {
        if (customerBean != null) {
            mParams = new GetKnowListParams(page, token, customerBean.id);
            taskData(mParams, false);
        } else {
            mParams = new GetKnowListParams(page, "", -2);
            taskData(mParams, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it requests another refresh, besides the one in
        // initExtra.
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }

    @Override
    public void setClick(NewsEntity entity) {
        // Starts HelpActivity with a fixed title and the tapped item's url under the keys title
        // and url.
        Intent intent = new Intent(mContext, HelpActivity.class);
        intent.putExtra("title", "知识详情");
        intent.putExtra("url", entity.url);
        startActivity(intent);
    }

}
