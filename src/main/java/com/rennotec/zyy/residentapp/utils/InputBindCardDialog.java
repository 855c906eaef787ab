/*
 * Card-binding variant of InputBindDialog. Input is limited to digits, at most 18 of them, and the
 * scan and NFC buttons appear only when their flag strings equal "1". Clicks go to an
 * onBindCardClick listener, and confirm passes the trimmed input. setContent can fill the field
 * and lock it against editing.
 */
package com.rennotec.zyy.residentapp.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;

import com.rennotec.zyy.residentapp.R;

/**
 * 绑定居民卡弹框: 输入卡号, "1" 时显示扫码 / NFC 按钮
 */
public class InputBindCardDialog extends InputBindDialog {

    private onBindCardClick listener;

    public InputBindCardDialog(Context context, String scan, String nfc) {
        // "1".equals(...) is null-safe: null or any other flag value hides the matching button.
        super(context, "绑定居民卡", "请输入居民卡号", "1".equals(scan), "1".equals(nfc));
        // setFilters replaces any earlier filters on the field. DigitsKeyListener rejects
        // non-digit characters, and LengthFilter cuts input beyond 18 characters.
        ed.setFilters(new InputFilter[]{DigitsKeyListener.getInstance(), new InputFilter.LengthFilter(18)});
    }

    public void setSetOnButtonClick(onBindCardClick listener) {
        this.listener = listener;
    }

    public void setContent(String content, boolean lock) {
        ed.setText(content);
        // When lock is true the field is disabled, so the filled number cannot be edited by hand.
        ed.setEnabled(!lock);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            // Without a listener, every click is ignored and the dialog stays open.
            return;
        }
        switch (v.getId()) {
            case R.id.iv_scan:
                listener.onScannerCardClicj();
                break;
            case R.id.iv_nfc:
                listener.onNfC();
                break;
            case R.id.bt_queren:
                listener.onYestBindCardClick(ed.getText().toString().trim());
                break;
            // default covers the cancel button, the only other view that has this click listener.
            default:
                listener.onNoBindCardClick();
                break;
        }
    }

    public interface onBindCardClick {
        void onNoBindCardClick();

        void onYestBindCardClick(String cardNo);

        void onScannerCardClicj();

        void onNfC();
    }
}
