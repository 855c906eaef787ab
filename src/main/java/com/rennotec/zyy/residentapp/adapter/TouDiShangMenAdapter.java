/*
 * Each row shows a time heading above a nested ScoreListView, which is filled by a MenListAdapter
 * built from that entry's details and the type chosen at construction.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;

import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.ReBackBeanFra;
import com.rennotec.zyy.residentapp.utils.ScoreListView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TouDiShangMenAdapter extends BaseRvCommonAdapter<ReBackBeanFra> {
    /**
     * Set once in the constructor and passed unchanged to every nested MenListAdapter.
     */
    private  int type ;
    private Context mContext;

    public TouDiShangMenAdapter(Context context, int layoutId, List<ReBackBeanFra> datas,int type) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.type=type;
    }

    @Override
    protected void convert(ViewHolder holder, ReBackBeanFra backBeanFra, int position) {
        holder.setText(R.id.tv_time, backBeanFra.time);
        ScoreListView lv_jilu = (ScoreListView) holder.getView(R.id.lv_jilu);
        // The nested list is made non-focusable and non-clickable, so it neither takes focus nor
        // handles taps itself.
        lv_jilu.setFocusable(false);
        lv_jilu.setClickable(false);
        // A new inner adapter is created on every bind.
        lv_jilu.setAdapter(new MenListAdapter(mContext,backBeanFra.details,type));
    }

}
