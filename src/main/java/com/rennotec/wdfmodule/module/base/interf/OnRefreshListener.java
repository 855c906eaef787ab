/*
 * Callback contract for pull-to-refresh: the implementer receives the PtrClassicFrameLayout that
 * fired a pull-down or pull-up gesture.
 */
package com.rennotec.wdfmodule.module.base.interf;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

public interface OnRefreshListener {

    public void onPullDownToRefresh(PtrClassicFrameLayout frameLayout);

    public void onPullUpToRefresh(PtrClassicFrameLayout frameLayout);
}
