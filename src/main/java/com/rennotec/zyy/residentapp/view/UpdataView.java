/*
 * Inflates the update prompt layout into itself and keeps its details text and three buttons in
 * package-private fields, which UpdataVersionDialog reads and wires directly.
 */
package com.rennotec.zyy.residentapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;

/**
 * 版本更新提示内容: 更新说明与 以后再说 / 立即更新 / 不再提示 按钮
 */
public class UpdataView extends FrameLayout {

    TextView details;
    TextView no;
    TextView yes;
    TextView noTip;

    public UpdataView(Context context) {
        super(context);
        // Attaching to this FrameLayout makes the lookups below search the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.updata_view, this);
        details = (TextView) findViewById(R.id.tv_details);
        no = (TextView) findViewById(R.id.bt_quxiao);
        yes = (TextView) findViewById(R.id.bt_queren);
        noTip = (TextView) findViewById(R.id.tv_no_tip);
    }
}
