/*
 * Loads a single unpaged ranking list for the stored customer, filtered by the "tag" argument, and
 * shows a header line of text taken from the same reply. The request is sent by getData from
 * onPullDownToRefresh, and initExtra asks the base class for an automatic refresh.
 * resolveResultData then either fills the list and header or falls back to a login prompt or an
 * empty view.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseRvLazyFragment;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.ScoreRanKingAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.ScoreRanKingJGet;
import com.rennotec.zyy.residentapp.http.result.ScoreRanKingResult;
import com.rennotec.zyy.residentapp.tools.ToastU;

public class ScoreRanKingFragment extends BaseRvLazyFragment {
    public Context mContext;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    /**
     * Ranking filter taken from the "tag" argument; it is 0 when the argument is absent.
     */
    int status;
    /**
     * Header view and its text view, inflated once in initView and attached to the list only after
     * a successful reply.
     */
    View head;
    TextView header;

    public static ScoreRanKingFragment newInstance(int tag) {
        Bundle args = new Bundle();
        ScoreRanKingFragment scoreRanKingFragment = new ScoreRanKingFragment();
        args.putInt("tag", tag);
        scoreRanKingFragment.setArguments(args);
        return scoreRanKingFragment;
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
        status = getArguments().getInt("tag", 0);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // Inflated with no parent because it is attached later through mWrapper.
        head = LayoutInflater.from(mContext).inflate(R.layout.score_ran_king_head, null);
        header = (TextView) head.findViewById(R.id.tag_);
        mDataAdapter = new ScoreRanKingAdapter(mContext, R.layout.score_ran_king, mData);
        // Turns off the pull gesture for the whole layout.
        mPullLayout.setEnabled(false);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        getData();
    }


    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Only defers to the base class; no further page is ever requested.
        super.onPullUpToRefresh(frame);
    }

    private void getData() {
        // Uses taskDataParam rather than taskData, passing customer id, token and status, so
        // customerBean must be non-null here.
        taskDataParam(new ScoreRanKingJGet(customerBean.id, token, status), true);
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof ScoreRanKingResult) {
            ScoreRanKingResult scoreRanKingResult = (ScoreRanKingResult) result;
            if (scoreRanKingResult.errcode == 0) {
                // On success, the rows go to the base class, then the header is added and its text
                // set from isWhetherOnTheList, and finally loadMoreComplete(false) is called.
                requestBackOperate(scoreRanKingResult.data.appCustomerRankingVOList);
                mWrapper.addHeaderView(head);
                header.setText(scoreRanKingResult.data.isWhetherOnTheList);
                mPullLayout.loadMoreComplete(false);

            } else if (scoreRanKingResult.errcode == -100) {
                // An errcode of -100 prompts login and still shows the empty view, as does any
                // other error after its message is toasted.
                CommonData.showLogin(mContext, SharedPrefUtil.getInstance(mContext));
                setEmptyView();
            } else {
                ToastU.showShort(mContext, scoreRanKingResult.errmsg);
                setEmptyView();
            }
        }
    }
}
