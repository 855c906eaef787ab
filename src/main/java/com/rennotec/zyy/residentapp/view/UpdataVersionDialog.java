/*
 * Shows the update prompt built from an UpdataView and routes its three buttons to one
 * updatVersiononButtonClick listener, which is set after construction through setSetOnButtonClick.
 * When isUpdate is 1, no and noTip are hidden and the dialog can't be cancelled, so only yes is
 * left. Taps that come before a listener is set are dropped. onClick never dismisses the dialog,
 * so the listener must do it.
 */
package com.rennotec.zyy.residentapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 版本更新弹框, isUpdate 为 1 时强制更新(不能取消)
 */
public class UpdataVersionDialog extends Dialog implements View.OnClickListener {

    private updatVersiononButtonClick listener;
    private UpdataView view;

    public UpdataVersionDialog(Context context, String details, String type, int isUpdate) {
        super(context);
        // Must come before setContentView, because Android refuses window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = new UpdataView(context);
        setContentView(view);
        view.details.setText(details);
        if (isUpdate == 1) {
            view.no.setVisibility(View.GONE);
            view.noTip.setVisibility(View.GONE);
            setCancelable(false);
        }
        view.no.setOnClickListener(this);
        view.yes.setOnClickListener(this);
        view.noTip.setOnClickListener(this);
    }

    public void setSetOnButtonClick(updatVersiononButtonClick listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == view.yes) {
            listener.uponYestClick();
        } else if (v == view.noTip) {
            listener.uponDDClick();
        } else {
            listener.uponNoClick();
        }
    }

    public interface updatVersiononButtonClick {
        void uponNoClick();

        void uponYestClick();

        void uponDDClick();

        void isUp();
    }
}
