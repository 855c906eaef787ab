/*
 * Fragment version of the list base, which hands all list state to one RvList. initList wraps
 * mDataAdapter in mWrapper and hooks up the pull layout, so initView must already have assigned
 * mRecyclerView, mDataAdapter and mPullLayout. A null recycler view or adapter leaves mWrapper
 * null, and a null pull layout skips the gestures.
 */
package com.rennotec.wdfmodule.module.base;

import android.support.v7.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.interf.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment base, the fragment twin of BaseRvActivity.
 */
public abstract class BaseRvFragment extends BaseFragment implements OnRefreshListener {
    protected PtrClassicFrameLayout mPullLayout;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.Adapter mDataAdapter;
    protected HeaderAndFooterWrapper mWrapper;
    protected List mData = new ArrayList();
    protected IParams mParams;
    /**
     * Holds the refresh-or-load-more flag, so one instance per fragment keeps its paging state
     * separate.
     */
    private final RvList mList = new RvList();

    @Override
    void initList() {
        mWrapper = mList.attach(mRecyclerView, mDataAdapter);
        mList.wire(mPullLayout, this);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frameLayout) {
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frameLayout) {
    }

    /**
     * With a pull layout this shows the refresh header and reaches onPullDownToRefresh through its
     * handler; without one it calls onPullDownToRefresh(null) directly.
     */
    protected void autoToRefresh() {
        RvList.refresh(mPullLayout, this);
    }

    /**
     * Puts a page into mData: a refresh replaces the rows, a load-more appends them.
     */
    protected void requestBackOperate(List list) {
        mList.show(mData, list, mWrapper, mPullLayout);
    }

    /**
     * Empties the list and ends the refresh and load-more states.
     */
    protected void setEmptyView() {
        mList.show(mData, null, mWrapper, mPullLayout);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Ends refresh and load-more with hasMore true, as a delivered page does, unlike
        // setEmptyView, which passes false.
        RvList.end(mPullLayout, true);
    }
}
