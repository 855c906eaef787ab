/*
 * Garbage-bag variant of InputBindDialog. The NFC button is always hidden, and the scan button is
 * shown only when scan equals "1". Clicks go to an onBindButtonClick listener, and confirm passes
 * the trimmed code. With no listener set, clicks are ignored and the dialog stays open.
 */
package com.rennotec.zyy.residentapp.utils;

import android.content.Context;
import android.view.View;

import com.rennotec.zyy.residentapp.R;

/**
 * 绑定垃圾袋弹框: 输入袋子码, "1" 时显示扫码按钮
 */
public class InputBindPackageDialog extends InputBindDialog {

    private onBindButtonClick listener;

    public InputBindPackageDialog(Context context, String scan) {
        super(context, "绑定垃圾袋", "请输入垃圾袋码", "1".equals(scan), false);
    }

    public void setSetOnButtonClick(onBindButtonClick listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_scan:
                listener.onScannerClicj();
                break;
            case R.id.bt_queren:
                listener.onYestBindClick(ed.getText().toString().trim());
                break;
            // Cancel is the only other reachable view here, because the NFC button is always
            // hidden.
            default:
                listener.onNoBindClick();
                break;
        }
    }

    public interface onBindButtonClick {
        void onNoBindClick();

        void onYestBindClick(String code);

        void onScannerClicj();
    }
}
