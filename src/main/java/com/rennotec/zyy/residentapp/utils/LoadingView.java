/*
 * Loading dialog that only forwards the context and theme resource to ZDYProgressDialog.
 */
package com.rennotec.zyy.residentapp.utils;

import android.content.Context;

import com.rennotec.zyy.residentapp.view.ZDYProgressDialog;

/**
 * 加载中弹框
 */
public class LoadingView extends ZDYProgressDialog {

    public LoadingView(Context context, int themeResId) {
        super(context, themeResId);
    }
}
