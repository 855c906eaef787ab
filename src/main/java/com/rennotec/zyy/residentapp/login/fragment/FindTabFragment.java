/*
 * Sets up a list screen: a pull-to-refresh layout wrapping a RecyclerView with vertical dividers,
 * fed by a FindListAdapter over the inherited mData list. mPullLayout, mRecyclerView, mDataAdapter
 * and mData are all inherited from BaseRvFragment and are assigned here.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseRvFragment;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.FindListAdapter;

public class FindTabFragment extends BaseRvFragment {

    /**
     * Stores the tab number under the key "tab", which initView reads back with a default of -1.
     */
    public static FindTabFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        FindTabFragment fragment = new FindTabFragment();
        bundle.putInt("tab", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View rootView) {
        int tab = getArguments().getInt("tab", -1);
        mPullLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.general_rv);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter is handed the base class's mData list instead of a list owned by this class.
        mDataAdapter = new FindListAdapter(getActivity(), mData);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        // Keeps the base class's extra setup, whereas FindFramgent replaces initExtra with an
        // empty body.
        super.initExtra();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }
}
