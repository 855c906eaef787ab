/*
 * Lists nearby points of one type as a paged, pull-to-refresh list, using the same
 * FuJinDuiHuanDianParams request as the map page. Pulling down resets to page 1 and pulling up
 * asks for the next page. resolveResultData passes each non-empty page to the base list handling
 * and decides when there is no more data. The adapter calls daohang with a point's
 * "longitude,latitude" string, which is split and sent to DaoHangActivity along with the user's
 * position from InitialData.
 */
package com.rennotec.zyy.residentapp.login.fragment;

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
import com.rennotec.zyy.residentapp.adapter.FuJinDuiHuanDianAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.FuJinDuiHuanDianParams;
import com.rennotec.zyy.residentapp.http.result.FuJinDuiHuanDaiResult;
import com.rennotec.zyy.residentapp.login.activity.DaoHangActivity;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.InitialData;

public class NearExceFragment extends BaseRvLazyFragment implements FuJinDuiHuanDianAdapter.GaoDe{

    public Context mContext;
    private int type;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    /**
     * Page last requested: pulling down sets it to 1 and pulling up increments it before the
     * request, which lets resolveResultData tell an empty first page from an empty later one.
     */
    private int mPageNum = 1;

    public static NearExceFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        NearExceFragment fragment = new NearExceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Asks for a refresh once setup finishes; setUserVisibleHint asks again each time the page
        // becomes visible.
        autoToRefresh();
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View view) {
        type = getArguments().getInt("type",-1);
        mContext=getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mDataAdapter = new FuJinDuiHuanDianAdapter(mContext, R.layout.fujinduihuandian_item, mData);
        ((FuJinDuiHuanDianAdapter) mDataAdapter).setGaoDe(this);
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
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    protected void initData() {

    }
    private void getData(int pageNum) {
        // Needs a customer in shared preferences, since customerBean.id throws when none was
        // saved; the position is sent longitude first.
        mParams = new FuJinDuiHuanDianParams(customerBean.id, type + "", token,InitialData.log+","+InitialData.lat, pageNum);
        taskData(mParams, false);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (null == result) {
            return;
        }
        if (result instanceof FuJinDuiHuanDaiResult) {
            FuJinDuiHuanDaiResult mFuJinDuiHuanResult = (FuJinDuiHuanDaiResult) result;
            switch (mFuJinDuiHuanResult.errcode) {
                case 0:
                    // A non-empty page goes to the list; an empty first page shows the empty view;
                    // an empty later page marks the end.
                    if (!CommUtil.isEmpty(mFuJinDuiHuanResult.data.list)) {
                        requestBackOperate(mFuJinDuiHuanResult.data.list);
                        // A page holding fewer than 10 entries is taken as the last one.
                        if (mFuJinDuiHuanResult.data.list.size() < 10) {
                            mPullLayout.setNoMoreData();
                        }
                    } else if (mPageNum <= 1) {
                        setEmptyView();
                    } else {
                        mPullLayout.setNoMoreData();
                    }
                    break;
                case -100:
                    //登录状态过期,应该重新登录
                    SharedPrefUtil sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
                    CommonData.showLogin(mContext, sharedPrefUtil);
                    break;
                default:
                    ToastU.showShort(mContext, mFuJinDuiHuanResult.errmsg);
                    // Any error other than an expired login shows errmsg and replaces the list
                    // with the empty view.
                    setEmptyView();
                    break;
            }
        }
    }

    @Override
    public void daohang(String gaode) {
        // The string is split at its first comma: "120.15,30.28" gives longitude "120.15" and,
        // after dropping the comma, latitude "30.28". A string without a comma makes substring
        // throw.
        String longitude = gaode.substring(0, gaode.indexOf(","));
        startNaviGao(gaode.substring(gaode.indexOf(",")).substring(1), longitude);
    }

    /**
     * 跳转到导航页
     *
     * @param lat   纬度
     * @param lng   经度
     */
    public void startNaviGao(String lat, String lng) {
        Intent intent = new Intent();
        intent.putExtra("longitude",InitialData.log);
        intent.putExtra("latitude",InitialData.lat);
        // Text that is not a number throws NumberFormatException; the user's position is passed
        // straight from InitialData.
        intent.putExtra("device_latitude",Double.valueOf(lat));
        intent.putExtra("device_longitude",Double.valueOf(lng));
        intent.putExtra("type",type);
        intent.setClass(mContext,DaoHangActivity.class);
        startActivity(intent);
    }
}
