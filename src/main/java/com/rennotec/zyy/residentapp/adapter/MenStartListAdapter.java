package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.ReBackDetail;
import com.rennotec.zyy.residentapp.http.bean.StartDemo;
import com.rennotec.zyy.residentapp.login.activity.NoSmartDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Non-smart star records in MenListAdapter's rows: title, stars earned, and a tap opens
 * NoSmartDetailActivity.
 */
public class MenStartListAdapter extends MenListAdapter {
    private List<StartDemo> details;

    public MenStartListAdapter(Context context, List<StartDemo> details) {
        super(context, toReBackDetails(details), 3);
        this.details = details;
    }

    private static List<ReBackDetail> toReBackDetails(List<StartDemo> details) {
        List<ReBackDetail> list = new ArrayList<>();
        for (StartDemo startDemo : details) {
            ReBackDetail detail = new ReBackDetail();
            detail.id = startDemo.id;
            detail.title = startDemo.title;
            list.add(detail);
        }
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final StartDemo startDemo = details.get(position);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(R.drawable.icon_fzpx);
        ((TextView) view.findViewById(R.id.status)).setText(startDemo.stars + "星");
        view.findViewById(R.id.score).setVisibility(View.GONE);
        view.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, NoSmartDetailActivity.class);
                intent.putExtra("id", startDemo.id);
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
