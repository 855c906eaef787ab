/*
 * Asks the user to confirm unbinding the family member named nick, reusing the buy_goods_dialog
 * layout. Either button dismisses the dialog first. Only the confirm button then calls the unBind
 * listener, and only if one is set.
 */
package com.rennotec.zyy.residentapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;

/**
 * 解除家庭成员绑定确认弹框
 */
public class UnbindDialog extends Dialog implements View.OnClickListener {

    private unBind listener;

    public UnbindDialog(Context context, String nick) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buy_goods_dialog);
        ((TextView) findViewById(R.id.tv_title)).setText("解除绑定");
        ((TextView) findViewById(R.id.tv_duihuan_queren)).setText("确认解除与" + nick + "的绑定?");
        findViewById(R.id.bt_quxiao).setOnClickListener(this);
        findViewById(R.id.bt_queren).setOnClickListener(this);
    }

    public void setUnBi(unBind listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback means the listener runs with the dialog already closed,
        // and cancel works without any listener.
        dismiss();
        if (v.getId() == R.id.bt_queren && listener != null) {
            listener.unBindData();
        }
    }

    public interface unBind {
        void unBindData();
    }
}
