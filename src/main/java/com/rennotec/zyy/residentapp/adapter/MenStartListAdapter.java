/*
 * Fills re_menu_list rows with star records: a fixed icon, the title, the star count followed by
 * 星, and a hidden score view. Tapping the row's rl area opens NoSmartDetailActivity with the
 * record's id.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.StartDemo;
import com.rennotec.zyy.residentapp.login.activity.NoSmartDetailActivity;

import java.util.List;

/**
 * Non-smart star records in the record row layout: title, stars earned, and a tap opens
 * NoSmartDetailActivity.
 */
public class MenStartListAdapter extends ItemListAdapter<StartDemo> {

    public MenStartListAdapter(Context context, List<StartDemo> details) {
        super(context, details, R.layout.re_menu_list);
    }

    @Override
    protected void bind(View row, final StartDemo startDemo) {
        ((ImageView) row.findViewById(R.id.image)).setImageResource(R.drawable.icon_fzpx);
        ((TextView) row.findViewById(R.id.type)).setText(startDemo.title);
        ((TextView) row.findViewById(R.id.status)).setText(startDemo.stars + "星");
        // Hidden on every bind, so a recycled row never shows a score here.
        row.findViewById(R.id.score).setVisibility(View.GONE);
        row.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that FastClickLimitUtil reports as too quick, so a double tap opens
                // one detail screen rather than two.
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                // Started from the Context given to the constructor.
                Intent intent = new Intent(mContext, NoSmartDetailActivity.class);
                intent.putExtra("id", startDemo.id);
                mContext.startActivity(intent);
            }
        });
    }
}
