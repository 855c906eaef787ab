/*
 * Lists a customer's recycling records page by page, under a header row that shows a total count
 * and a title. The "type" argument picks both the request class and the title: 0 uses TouDiParams,
 * 1 uses RenGongHuiShouParams and 2 uses ShangMenParams. Pull-down, pull-up and becoming visible
 * all lead to a request for the page held in mPageNum. resolveResultData turns each reply into the
 * header count plus either more rows, an empty state or an end-of-data mark. The token and the
 * customer are read from SharedPrefUtil in initView and reused for every request.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseRvLazyFragment;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.TouDiShangMenAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.ReBackBeanFra;
import com.rennotec.zyy.residentapp.http.bean.ReBackData;
import com.rennotec.zyy.residentapp.http.params.RenGongHuiShouParams;
import com.rennotec.zyy.residentapp.http.params.ShangMenParams;
import com.rennotec.zyy.residentapp.http.params.TouDiParams;
import com.rennotec.zyy.residentapp.http.result.ReBackFragmentResult;
import com.rennotec.zyy.residentapp.tools.ToastU;

import java.util.List;

public class ReBackFragment extends BaseRvLazyFragment {

    private Context mContext;
    int type;
    String token;
    TextView tv_toudi_shangmen, tv_toudi_shangmen_title;
    SharedPrefUtil sharedPrefUtil;
    ImageView image_no_data;
    CustomerBean customerBean;
    View head;


    /**
     * The type is stored under "type" and read back with default 0, which selects TouDiParams.
     */
    public static ReBackFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        ReBackFragment fragment = new ReBackFragment();
        bundle.putInt("type", type);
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
        type = getArguments().getInt("type", 0);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        // getData dereferences customerBean.id, so a saved customer must exist before the first
        // refresh.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        // Inflated without a parent because initExtra adds it to the wrapper as a header row. It
        // holds the total, the title set per type and the no-data image.
        head = LayoutInflater.from(mContext).inflate(R.layout.re_back_header, null);
        tv_toudi_shangmen = (TextView) head.findViewById(R.id.tv_toudi_shangmen);
        tv_toudi_shangmen_title = (TextView) head.findViewById(R.id.tv_toudi_shangmen_title);
        image_no_data = (ImageView) head.findViewById(R.id.image_no_data);
        mPullLayout = (PtrClassicFrameLayout) ll.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) ll.findViewById(R.id.general_rv);
        mDataAdapter = new TouDiShangMenAdapter(mContext, R.layout.activity_score_item, mData, type);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // The header is added before autoToRefresh, so it is in place when the first reply
        // arrives.
        mWrapper.addHeaderView(head);
        autoToRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        // A pull-down always restarts at page 1. A pull-up raises the counter before the request:
        // after one pull-down and two pull-ups, the last request is for page 3.
        mPageNum = 1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        mPageNum++;
        getData(mPageNum);
    }

    /**
     * Lets resolveResultData tell "no records at all" (page 1) from "end of list" (a later page).
     */
    private int mPageNum = 1;

    @Override
    public void resolveResultData(IResult data) {
        super.resolveResultData(data);
        if (data instanceof ReBackFragmentResult) {
            ReBackFragmentResult result = (ReBackFragmentResult) data;
            if (result.errcode == 0) {
                ReBackData reScoreBeans = result.data;
                if (reScoreBeans != null) {
                    // The total comes from the reply's count field, not from the number of rows
                    // loaded, so it stays the same as more pages load.
                    tv_toudi_shangmen.setText(String.valueOf(reScoreBeans.count));
                    List<ReBackBeanFra> list = reScoreBeans.list;
                    if (!CommUtil.isEmpty(list)) {
                        image_no_data.setVisibility(View.GONE);
                        // When the reply has rows, the no-data image is hidden and the rows go to
                        // the base class through requestBackOperate.
                        head.setVisibility(View.VISIBLE);
                        requestBackOperate(list);
                    } else if (mPageNum <= 1) {
                        image_no_data.setVisibility(View.VISIBLE);
                        mData.clear();
                        mWrapper.notifyDataSetChanged();
                        mPullLayout.refreshComplete();
                    } else {
                        mPullLayout.setNoMoreData();
                    }
                } else {
                    // A success reply with no data object is treated as empty.
                    setEmptyView();
                }

            } else if (result.errcode == -100) {
                // Code -100 sends the user to the login flow. Any other nonzero code shows errmsg
                // and then the empty view.
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, result.errmsg);
                setEmptyView();
            }

        }

    }


    /**
     * The title is set again on every request. A type outside 0 to 2 sends no request and leaves
     * the title unchanged.
     */
    private void getData(int mPageNum) {
        if (type == 0) {
            tv_toudi_shangmen_title.setText("累计投递次数");
            mParams = new TouDiParams(customerBean.id, token, mPageNum);
            taskData(mParams, false);
        } else if (type == 1) {
            tv_toudi_shangmen_title.setText("累计人工回收次数");
            mParams = new RenGongHuiShouParams(customerBean.id, token, mPageNum);
            taskData(mParams, false);
        } else if (type == 2) {
            tv_toudi_shangmen_title.setText("累计上门回收次数");
            mParams = new ShangMenParams(customerBean.id, token, mPageNum);
            taskData(mParams, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the page becomes visible, e.g. when it is swiped into view, the list
            // reloads through autoToRefresh.
            autoToRefresh();
        }
    }
}
