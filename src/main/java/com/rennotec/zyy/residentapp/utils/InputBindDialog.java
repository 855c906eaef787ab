/*
 * Shared base for the binding dialogs. It inflates dialog_input_bind, sets the title and hint,
 * shows or hides the scan and NFC buttons, and registers itself as click listener on all four
 * buttons. Subclasses supply onClick and read or fill the input through the protected ed field.
 */
package com.rennotec.zyy.residentapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;

/**
 * 绑定弹框的共同部分: 标题, 输入框, 扫码 / NFC 按钮, 取消和确认
 */
abstract class InputBindDialog extends Dialog implements View.OnClickListener {

    protected EditText ed;

    InputBindDialog(Context context, String title, String hint, boolean scan, boolean nfc) {
        super(context);
        // requestWindowFeature has to run before setContentView; calling it after content has been
        // added makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_bind);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ed = (EditText) findViewById(R.id.et_code);
        ed.setHint(hint);
        findViewById(R.id.iv_scan).setVisibility(scan ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_nfc).setVisibility(nfc ? View.VISIBLE : View.GONE);
        // Listeners are set on hidden buttons too; a view that is GONE receives no clicks, so only
        // the visible ones can fire.
        findViewById(R.id.iv_scan).setOnClickListener(this);
        findViewById(R.id.iv_nfc).setOnClickListener(this);
        findViewById(R.id.bt_quxiao).setOnClickListener(this);
        findViewById(R.id.bt_queren).setOnClickListener(this);
    }

    public void setEd(String code) {
        ed.setText(code);
    }
}
