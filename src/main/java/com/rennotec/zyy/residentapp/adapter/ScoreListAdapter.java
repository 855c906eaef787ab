/*
 * Binds each ScoreNewListData into a RecyclerView row of points history: an icon chosen from
 * sourceId, then the title, date, points amount and name as text. mContext is kept from the
 * constructor and used only to fetch the mipmap drawables.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;

import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.result.ScoreNewListData;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ScoreListAdapter extends BaseRvCommonAdapter<ScoreNewListData> {

    private Context mContext;


    public ScoreListAdapter(Context context, int layoutId, List<ScoreNewListData> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, ScoreNewListData entiy, int position) {

        // Some sourceId values share an icon: 2 and 5 both use duihuan, 10 and 13 use
        // icon_bdzhtbjf, and 11 and 12 use icon_htrgcz. A value outside 1 to 13 sets no image, so
        // a recycled row keeps its previous icon.
        if (entiy.sourceId == 1) {
            holder.setImageDrawable(R.id.iv_icon, mContext.getResources().getDrawable(R.mipmap.toudi));
        } else if (entiy.sourceId == 2) {
            holder.setImageDrawable(R.id.iv_icon, mContext.getResources().getDrawable(R.mipmap.duihuan));
        } else if (entiy.sourceId == 3) {
            holder.setImageDrawable(R.id.iv_icon, mContext.getResources().getDrawable(R.mipmap.guanliyuan));
        } else if (entiy.sourceId == 4) {
            holder.setImageDrawable(R.id.iv_icon, mContext.getResources().getDrawable(R.mipmap.jizhong));
        } else if (entiy.sourceId == 5) {
            holder.setImageDrawable(R.id.iv_icon, mContext.getResources().getDrawable(R.mipmap.duihuan));
        } else if (entiy.sourceId == 6) {
            holder.setImageDrawable(R.id.iv_icon, mContext.getResources().getDrawable(R.mipmap.shangm));
        } else if (entiy.sourceId == 7) {
            holder.setImageDrawable(R.id.iv_icon, mContext.getResources().getDrawable(R.mipmap.tixian));
        } else if (entiy.sourceId == 8) {
            holder.setImageDrawable(R.id.iv_icon, mContext.getResources().getDrawable(R.mipmap.order));
        }else if (entiy.sourceId == 9) {
            holder.setImageDrawable(R.id.iv_icon, mContext.getResources().getDrawable(R.mipmap.icon_jljf));
        }else if (entiy.sourceId == 10 ||entiy.sourceId == 13) {
            holder.setImageDrawable(R.id.iv_icon, mContext.getResources().getDrawable(R.mipmap.icon_bdzhtbjf));
        }else if (entiy.sourceId == 11 ||entiy.sourceId == 12) {
            holder.setImageDrawable(R.id.iv_icon, mContext.getResources().getDrawable(R.mipmap.icon_htrgcz));
        }

        holder.setText(R.id.tv_score_title, entiy.title);
        holder.setText(R.id.t_score_time, entiy.date);
        // Points get the suffix 积分, so a getScore of 20 becomes 20积分.
        holder.setText(R.id.tv_score_jilu, entiy.getScore+"积分");
        holder.setText(R.id.tv_score_name, entiy.name);

    }
}
