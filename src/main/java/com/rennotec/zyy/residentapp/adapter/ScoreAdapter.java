/*
 * Binds each ScoreEntiy as a dated group: time goes into R.id.tv_time, and the details list fills
 * the nested ListView R.id.lv_jilu.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.widget.ListView;

import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.entity.ScoreEntiy;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ScoreAdapter extends BaseRvCommonAdapter<ScoreEntiy> {

    private Context mContext;

    public ScoreAdapter(Context context, int layoutId, List<ScoreEntiy> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, ScoreEntiy scoreEntiy, int position) {
        holder.setText(R.id.tv_time, scoreEntiy.time);
        ListView mListView = holder.getView(R.id.lv_jilu);
        // A new adapter is built on every bind, so a recycled row never keeps the previous group's
        // entries. details must be non-null because the adapter reads its size.
        ScoreJiLuAdapter scoreJiLuAdapter = new ScoreJiLuAdapter(mContext, scoreEntiy.details);
        mListView.setAdapter(scoreJiLuAdapter);
    }

}
