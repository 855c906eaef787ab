/*
 * Dialog that shows a caller-supplied view at the bottom of the screen, at full width, over a
 * transparent window background.
 */
package com.rennotec.zyy.residentapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹出的弹框, 内容为传入的 View
 */
public class ButtomDialogView extends Dialog {

    public ButtomDialogView(Context context, View view, boolean cancelable, boolean backCancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // backCancelable goes to setCancelable, which governs the back key, and cancelable goes to
        // the outside-touch setting.
        setCancelable(backCancelable);
        setCanceledOnTouchOutside(cancelable);
        Window window = getWindow();
        // A transparent background lets the content view's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // setLayout after setContentView makes the window span the full width and only as tall as
        // its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
