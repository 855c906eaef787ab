package com.rennotec.wdfmodule.module.base;

/**
 * BaseRvFragment that loads when first shown: a refresh asked for while the view is missing or the
 * page is hidden waits until the page becomes visible.
 */
public abstract class BaseRvLazyFragment extends BaseRvFragment {
    private boolean mPending;

    @Override
    protected void autoToRefresh() {
        if (getView() == null || !getUserVisibleHint()) {
            mPending = true;
            return;
        }
        mPending = false;
        super.autoToRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mPending) {
            autoToRefresh();
        }
    }
}
