/*
 * Reuses dialog_explain for a fixed three-step guide to binding family accounts. The example image
 * is hidden, and the close view dismisses the dialog.
 */
package com.rennotec.zyy.residentapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;

/**
 * 绑定家庭操作说明弹框
 */
public class CaoZuoDialog extends Dialog {

    public CaoZuoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_explain);
        ((TextView) findViewById(R.id.tv_title)).setText("操作说明");
        ((TextView) findViewById(R.id.tv_content)).setText("1. 点击“主账号”或“子账号”，扫描家人的二维码；\n2. 输入对方账号的密码，确认绑定；\n3. 绑定后可在成员列表中解除绑定。");
        // GONE removes the image's space, so the dialog shrinks to fit the text.
        findViewById(R.id.iv_example).setVisibility(View.GONE);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
