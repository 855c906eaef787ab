/*
 * Each row shows a time heading above a nested ScoreListView, which is filled by a
 * MenStartListAdapter built from that entry's details list.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;

import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.StartBean;
import com.rennotec.zyy.residentapp.utils.ScoreListView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class StartAdapter extends BaseRvCommonAdapter<StartBean> {
    private Context mContext;

    public StartAdapter(Context context, int layoutId, List<StartBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, StartBean startBean, int position) {
        holder.setText(R.id.tv_time, startBean.time);

        ScoreListView lv_jilu = (ScoreListView) holder.getView(R.id.lv_jilu);
        // The nested list is made non-focusable and non-clickable, so it neither takes focus nor
        // handles taps itself.
        lv_jilu.setFocusable(false);
        lv_jilu.setClickable(false);
        // A new inner adapter is created on every bind.
        lv_jilu.setAdapter(new MenStartListAdapter(mContext, startBean.details));
    }

}
