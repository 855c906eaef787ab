/*
 * Shared list plumbing for the list bases. attach wraps the adapter and sets a default linear
 * layout, wire turns pull-down and load-more gestures into listener calls and records which one
 * started, and show then merges the reply page according to that record. Each screen owns one
 * instance, since mRefresh is per-list state.
 */
package com.rennotec.wdfmodule.module.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.rennotec.wdfmodule.module.base.interf.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.List;

/**
 * The list wiring that BaseRvActivity and BaseRvFragment share: the adapter wrapped in a
 * HeaderAndFooterWrapper, pull-down and load-more reported to the screen, and pages put into its
 * data (a refresh replaces the rows, a load-more appends them).
 */
final class RvList {
    /**
     * True after a pull-down and false after a load-more; it starts true so the first page, even
     * one loaded without any gesture, replaces the rows.
     */
    private boolean mRefresh = true;

    HeaderAndFooterWrapper attach(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (recyclerView == null || adapter == null) {
            return null;
        }
        // Only fills in a missing layout manager, so a grid that a subclass set earlier is kept.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(adapter);
        recyclerView.setAdapter(wrapper);
        return wrapper;
    }

    void wire(final PtrClassicFrameLayout pullLayout, final OnRefreshListener listener) {
        if (pullLayout == null) {
            return;
        }
        pullLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the content is already at its top and cannot
                // scroll further up.
                return !content.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mRefresh = true;
                listener.onPullDownToRefresh(pullLayout);
            }
        });
        pullLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mRefresh = false;
                listener.onPullUpToRefresh(pullLayout);
            }
        });
        pullLayout.setLoadMoreEnable(true);
    }

    static void refresh(PtrClassicFrameLayout pullLayout, OnRefreshListener listener) {
        if (pullLayout != null) {
            pullLayout.autoRefresh();
        } else {
            // Without a pull layout there is no header to animate, so the listener is called
            // directly and mRefresh is left as it is.
            listener.onPullDownToRefresh(null);
        }
    }

    /** Puts a page into data; an empty call (null page) clears the rows and ends paging. */
    void show(List data, List page, HeaderAndFooterWrapper wrapper, PtrClassicFrameLayout pullLayout) {
        // Example: after a load-more (mRefresh false) with 20 rows shown, a page of 10 gives 30
        // rows; after a pull-down it gives 10; a null page always gives 0.
        if (mRefresh || page == null) {
            data.clear();
        }
        if (page != null) {
            data.addAll(page);
        }
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
        // A null page reports no more data; a non-null page, even an empty one, reports more.
        end(pullLayout, page != null);
    }

    static void end(PtrClassicFrameLayout pullLayout, boolean hasMore) {
        if (pullLayout != null) {
            pullLayout.refreshComplete();
            pullLayout.loadMoreComplete(hasMore);
        }
    }
}
