/*
 * A loading dialog in the caller's theme that can't be cancelled, so callers must dismiss it
 * themselves.
 */
package com.rennotec.zyy.residentapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.rennotec.zyy.residentapp.R;

/**
 * 加载中弹框(转圈 + 加载中...)
 */
public class ZDYProgressDialog extends Dialog {

    public ZDYProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
    }
}
