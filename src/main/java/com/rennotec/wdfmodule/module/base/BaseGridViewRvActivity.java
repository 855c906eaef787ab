/*
 * Sets a two-column GridLayoutManager before the base list wiring, so RvList.attach keeps it
 * instead of installing its linear default.
 */
package com.rennotec.wdfmodule.module.base;

import android.support.v7.widget.GridLayoutManager;

/**
 * BaseRvActivity laid out as a two-column grid.
 */
public abstract class BaseGridViewRvActivity extends BaseRvActivity {

    @Override
    void initList() {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }
        super.initList();
    }
}
