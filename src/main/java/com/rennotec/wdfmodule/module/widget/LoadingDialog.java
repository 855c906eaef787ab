/*
 * Untitled, transparent dialog that shows only a progress spinner; touches outside it do not
 * dismiss it.
 */
package com.rennotec.wdfmodule.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, which is why it is called first
        // here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }
}
