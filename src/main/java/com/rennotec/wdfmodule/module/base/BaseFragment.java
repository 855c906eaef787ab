/*
 * Fragment base whose lifecycle callbacks run the subclass hooks in a fixed order: initView while
 * the view is created, then initList, initExtra and initData after onViewCreated. The request
 * callbacks are empty defaults for subclasses to override.
 */
package com.rennotec.wdfmodule.module.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;

/**
 * Fragment base: inflates bindLayout and calls initView(root); once the view exists, initExtra and
 * initData. Requests work as in BaseNmActivity.
 */
public abstract class BaseFragment extends Fragment implements Requests {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(bindLayout(), container, false);
        // initView runs before the view is returned, so views found there are ready when initList
        // runs.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
        initExtra();
        initData();
    }

    protected abstract int bindLayout();

    protected abstract void initView(View root);

    protected abstract void initData();

    /**
     * Package-private hook that the list bases override to attach the adapter; it runs before
     * initExtra, so subclasses find the wrapper ready.
     */
    void initList() {
    }

    protected void initExtra() {
    }

    @Override
    public void resolveResultData(IResult result) {
    }

    @Override
    public void onRequestError(VolleyError error) {
    }
}
