/*
 * Shows system notifications for the signed-in customer in a paged, pull-to-refresh list and opens
 * a detail screen when an item is tapped. initView reads the stored customer and token, sets up
 * the inherited pull layout and RecyclerView, and registers this fragment as the SysAdapter's Sys
 * listener. Pulls set mPageNum and call getData, which sends SystemNotificationParams through
 * taskData; resolveResultData feeds a non-empty page to requestBackOperate, shows the empty view
 * or ends paging on an empty list, and opens login on -100. A tap reaches onClic, which starts
 * SysDeatilActivity and closes the host activity.
 */
package com.rennotec.zyy.residentapp.login.fragment.message;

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
import com.rennotec.zyy.residentapp.adapter.SysAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.entity.SysNotificationEntity;
import com.rennotec.zyy.residentapp.http.params.SystemNotificationParams;
import com.rennotec.zyy.residentapp.http.result.SystemNotificationResult;
import com.rennotec.zyy.residentapp.login.activity.messagedetail.SysDeatilActivity;

public class SysNotificationFragment extends BaseRvLazyFragment implements SysAdapter.Sys {
    /**
     * Page of the latest request; set to 1 on pull-down and raised by one on each pull-up.
     */
    private int mPageNum = 1;
    CustomerBean customerBean;
    public Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String token;
    private void getData(int pageNum) {
        // Besides customer id, page and token, every request passes the fixed string "2";
        // customerBean must already be loaded by initView.
        mParams = new SystemNotificationParams(customerBean.id,pageNum, token,"2");
        taskData(mParams, false);
    }

    /**
     * No arguments are put in the bundle; all state comes from shared preferences.
     */
    public static SysNotificationFragment newInstance() {
        Bundle bundle = new Bundle();
        SysNotificationFragment fragment = new SysNotificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // The fragment then registers itself on the adapter as its Sys listener, which is how item
        // taps reach onClic.
        mDataAdapter = new SysAdapter(getActivity(), R.layout.community_item, mData);
        ((SysAdapter) mDataAdapter).setSys(this);
    }

    @Override
    public void onClic(SysNotificationEntity data) {
        // Opens the detail screen for the tapped notification, passing its id as "newsId" and 0 as
        // "type".
        Intent intent = new Intent();
        intent.setClass(mContext, SysDeatilActivity.class);
        intent.putExtra("newsId", data.id);
        intent.putExtra("type", 0);
        // The detail screen is started before the host is finished; mContext is the value of
        // getActivity from initView, which is what makes the Activity cast that follows hold.
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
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
        ++mPageNum;
        getData(mPageNum);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof SystemNotificationResult) {
                SystemNotificationResult result1 = (SystemNotificationResult) result;
                // Only errcode 0 and -100 lead to any action; other codes are left alone here.
                if (result1.errcode==0) {
                    if (!CommUtil.isEmpty(result1.data.list)) {
                        requestBackOperate(result1.data.list);
                    } else {
                        // An empty first page shows the empty view; an empty later page, such as
                        // page 4 after three pull-ups, keeps the rows already loaded and signals
                        // that no more data follows.
                        if (mPageNum <= 1) {
                            setEmptyView();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                }else if (result1.errcode==-100){
                    CommonData.showLogin(mContext, sharedPrefUtil);

                }
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads whenever the fragment comes into view, as well as from initExtra.
        if(isVisibleToUser){
            autoToRefresh();
        }
    }
}
