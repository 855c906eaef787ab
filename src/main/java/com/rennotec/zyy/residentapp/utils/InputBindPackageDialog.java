package com.rennotec.zyy.residentapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;

/**
 * 绑定垃圾袋弹框: 输入袋子码, "1" 时显示扫码按钮
 */
public class InputBindPackageDialog extends Dialog implements View.OnClickListener {

    private onBindButtonClick listener;
    private EditText ed;

    public InputBindPackageDialog(Context context, String scan) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_bind);
        ((TextView) findViewById(R.id.tv_title)).setText("绑定垃圾袋");
        ed = (EditText) findViewById(R.id.et_code);
        ed.setHint("请输入垃圾袋码");
        findViewById(R.id.iv_scan).setVisibility("1".equals(scan) ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_nfc).setVisibility(View.GONE);
        findViewById(R.id.iv_scan).setOnClickListener(this);
        findViewById(R.id.bt_quxiao).setOnClickListener(this);
        findViewById(R.id.bt_queren).setOnClickListener(this);
    }

    public void setSetOnButtonClick(onBindButtonClick listener) {
        this.listener = listener;
    }

    public void setEd(String code) {
        ed.setText(code);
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
