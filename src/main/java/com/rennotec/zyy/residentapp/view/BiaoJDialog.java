/*
 * General confirmation dialog in the buy_goods_dialog layout. It sets the title, the message and
 * the confirm button's text color, and reports the choice through onButtonClick. It never
 * dismisses itself, so closing is left to the listener. With no listener set, both buttons do
 * nothing.
 */
package com.rennotec.zyy.residentapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;

/**
 * 通用确认弹框: 标题、内容, 确认按钮颜色; type 3 为 是/否, 其他为 确定/取消
 */
public class BiaoJDialog extends Dialog implements View.OnClickListener {

    private onButtonClick listener;

    public BiaoJDialog(Context context, String message, String color, int type, String title) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buy_goods_dialog);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_duihuan_queren)).setText(message);
        Button no = (Button) findViewById(R.id.bt_quxiao);
        Button yes = (Button) findViewById(R.id.bt_queren);
        no.setText(type == 3 ? "否" : "取消");
        yes.setText(type == 3 ? "是" : "确定");
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB. A null or unparseable value
        // throws, and the dialog is then never built.
        yes.setTextColor(Color.parseColor(color));
        no.setOnClickListener(this);
        yes.setOnClickListener(this);
    }

    public void setSetOnButtonClick(onButtonClick listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.bt_queren) {
            listener.onYestClick();
        } else {
            listener.onNoClick();
        }
    }

    public interface onButtonClick {
        void onNoClick();

        void onYestClick();
    }
}
