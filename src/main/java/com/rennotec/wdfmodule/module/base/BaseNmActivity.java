/*
 * Activity base that registers itself with ActivityCollectorUtil, runs the subclass hooks in order
 * after setContentView, and owns a main-thread Handler. The handler holds the activity only
 * weakly, and its queue is cleared in onDestroy, so queued messages neither keep a finished screen
 * alive nor reach it afterwards.
 */
package com.rennotec.wdfmodule.module.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;

import java.lang.ref.WeakReference;

/**
 * Screen base: bindLayout, then initView, initExtra and initData. Requests go through taskData*;
 * replies reach resolveResultData or onRequestError on the main thread, and mHandler hands its
 * messages to handleMessage(activity, msg).
 */
public abstract class BaseNmActivity extends AppCompatActivity implements Requests {

    /**
     * Created during field initialisation, before onCreate, so subclasses can post to it at any
     * point in their lifetime.
     */
    protected Handler mHandler = new UIHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollectorUtil.addActivity(this);
        setContentView(bindLayout());
        initView();
        initList();
        initExtra();
        initData();
    }

    protected abstract int bindLayout();

    public abstract void handleMessage(BaseNmActivity activity, Message msg);

    protected void initView() {
    }

    /**
     * Package-private, so only the list bases in this package override it; it wires the list
     * between initView and initExtra.
     */
    void initList() {
    }

    protected void initExtra() {
    }

    protected void initData() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void resolveResultData(IResult result) {
    }

    @Override
    public void onRequestError(VolleyError error) {
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through onBackPressedSupport so that subclasses can intercept them
        // there; the base version falls through to the default behaviour.
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending callback and message, because a null token matches all of them.
        mHandler.removeCallbacksAndMessages(null);
        ActivityCollectorUtil.removeActivity(this);
    }

    private static class UIHandler extends Handler {
        private final WeakReference<BaseNmActivity> mActivity;

        UIHandler(BaseNmActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null referent means the activity was collected, and the message is then dropped.
            BaseNmActivity activity = mActivity.get();
            if (activity != null) {
                activity.handleMessage(activity, msg);
            }
        }
    }
}
