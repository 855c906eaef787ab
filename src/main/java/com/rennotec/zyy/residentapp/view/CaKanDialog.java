/*
 * Fills the shared dialog_explain layout with a fixed title, a photo-taking instruction and an
 * example picture. Tapping tv_close dismisses it, and the dialog's default back-key and
 * outside-touch cancelling also stay on.
 */
package com.rennotec.zyy.residentapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;

/**
 * AI 估重拍照示例弹框
 */
public class CaKanDialog extends Dialog {

    public CaKanDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_explain);
        ((TextView) findViewById(R.id.tv_title)).setText("拍照示例");
        ((TextView) findViewById(R.id.tv_content)).setText("请打开桶盖，对准桶内垃圾拍摄，保持光线充足、画面清晰完整。");
        ((ImageView) findViewById(R.id.iv_example)).setImageResource(R.drawable.png_cakan_example);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
