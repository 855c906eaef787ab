/*
 * Confirmation dialog that renders an HTML title and content into the shared buy_goods_dialog
 * layout and reports the choice through an onExceGoodsClick listener. The id given at construction
 * is passed back unchanged on confirm. The dialog never dismisses itself, so closing it is left to
 * the listener.
 */
package com.rennotec.zyy.residentapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;

/**
 * 兑换商品 / 取消订单确认弹框
 */
public class ExceGoodsDialog extends Dialog implements View.OnClickListener {

    private onExceGoodsClick listener;
    private int id;

    public ExceGoodsDialog(Context context, String content, int id, String title) {
        super(context);
        this.id = id;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buy_goods_dialog);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // A null or empty title hides the title view instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(Html.fromHtml(title));
        }
        ((TextView) findViewById(R.id.tv_duihuan_queren)).setText(Html.fromHtml(content));
        findViewById(R.id.bt_quxiao).setOnClickListener(this);
        findViewById(R.id.bt_queren).setOnClickListener(this);
    }

    public void setSetOnButtonClick(onExceGoodsClick listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, both buttons do nothing and the dialog stays open.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.bt_queren) {
            listener.onYestExceGoodsClick(id);
        } else {
            listener.onNoExceGoodsClick();
        }
    }

    public interface onExceGoodsClick {
        void onNoExceGoodsClick();

        void onYestExceGoodsClick(int id);
    }
}
