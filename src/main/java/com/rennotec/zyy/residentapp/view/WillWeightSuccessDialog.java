/*
 * Shows an AI weight-estimate result. The constructor fills four labelled lines from its
 * arguments, and the confirm button only dismisses. The score is printed as given and the weight
 * gets a kg suffix, so "2.5" shows as 估算重量：2.5kg.
 */
package com.rennotec.zyy.residentapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;

/**
 * AI 估重成功弹框: 垃圾类型、公司、积分、重量
 */
public class WillWeightSuccessDialog extends Dialog {

    public WillWeightSuccessDialog(Context context, String garbageCodeName, String company, int score, String weightKilo) {
        super(context);
        // Has to run before setContentView, or Android rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_will_weight_success);
        ((TextView) findViewById(R.id.tv_name)).setText("垃圾类型：" + garbageCodeName);
        ((TextView) findViewById(R.id.tv_company)).setText("回收公司：" + company);
        ((TextView) findViewById(R.id.tv_score)).setText("获得积分：" + score);
        ((TextView) findViewById(R.id.tv_weight)).setText("估算重量：" + weightKilo + "kg");
        findViewById(R.id.bt_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
