/*
 * Shows the given text both as a QR code from CodeCreator and as plain text, with the label code
 * beneath it. Cancelling is turned off, so the back view is the only way to close the dialog.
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
 * 二维码弹框: 显示号码的二维码、号码和码的名称
 */
public class TouDiMaDialog extends Dialog {

    public TouDiMaDialog(Context context, String phone, String code) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.toudima_dialog);
        // A failed encode is only logged. The image stays empty while the text and label still
        // show.
        try {
            ((ImageView) findViewById(R.id.iv_erweima)).setImageBitmap(CodeCreator.createQRCode(phone));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        ((TextView) findViewById(R.id.code)).setText(code);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // setCancelable(false) blocks both the back key and outside touches.
        setCancelable(false);
    }
}
