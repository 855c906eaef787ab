package com.rennotec.wdfmodule.module.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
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
    private boolean mRefresh = true;

    @Override
    void initList() {
        if (mRecyclerView != null && mDataAdapter != null) {
            if (mRecyclerView.getLayoutManager() == null) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            mWrapper = new HeaderAndFooterWrapper(mDataAdapter);
            mRecyclerView.setAdapter(mWrapper);
        }
        if (mPullLayout != null) {
            mPullLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return !content.canScrollVertically(-1);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    mRefresh = true;
                    onPullDownToRefresh(mPullLayout);
                }
            });
            mPullLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() {
                    mRefresh = false;
                    onPullUpToRefresh(mPullLayout);
                }
            });
            mPullLayout.setLoadMoreEnable(true);
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frameLayout) {
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frameLayout) {
    }

    protected void autoToRefresh() {
        if (mPullLayout != null) {
            mPullLayout.autoRefresh();
        } else {
            onPullDownToRefresh(null);
        }
    }

    protected void requestBackOperate(List list) {
        if (mRefresh) {
            mData.clear();
        }
        mData.addAll(list);
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
        endLoading(true);
    }

    protected void setEmptyView() {
        mData.clear();
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
        endLoading(false);
    }

    private void endLoading(boolean hasMore) {
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
            mPullLayout.loadMoreComplete(hasMore);
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        endLoading(true);
    }
}
