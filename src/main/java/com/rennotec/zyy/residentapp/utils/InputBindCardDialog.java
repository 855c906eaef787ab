package com.rennotec.zyy.residentapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;

/**
 * 绑定居民卡弹框: 输入卡号, "1" 时显示扫码 / NFC 按钮
 */
public class InputBindCardDialog extends Dialog implements View.OnClickListener {

    private onBindCardClick listener;
    private EditText ed;

    public InputBindCardDialog(Context context, String scan, String nfc) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_bind);
        ((TextView) findViewById(R.id.tv_title)).setText("绑定居民卡");
        ed = (EditText) findViewById(R.id.et_code);
        ed.setHint("请输入居民卡号");
        ed.setFilters(new InputFilter[]{DigitsKeyListener.getInstance(), new InputFilter.LengthFilter(18)});
        findViewById(R.id.iv_scan).setVisibility("1".equals(scan) ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_nfc).setVisibility("1".equals(nfc) ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_scan).setOnClickListener(this);
        findViewById(R.id.iv_nfc).setOnClickListener(this);
        findViewById(R.id.bt_quxiao).setOnClickListener(this);
        findViewById(R.id.bt_queren).setOnClickListener(this);
    }

    public void setSetOnButtonClick(onBindCardClick listener) {
        this.listener = listener;
    }

    public void setEd(String code) {
        ed.setText(code);
    }

    public void setContent(String content, boolean lock) {
        ed.setText(content);
        ed.setEnabled(!lock);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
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
