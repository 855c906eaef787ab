/*
 * Binds system-notification rows: title, a red dot for unread items, content and creation time,
 * with the res line always hidden. A tap on the title area passes the bound entry to the Sys
 * callback in sys, and rapid repeat taps are filtered first. setSys must be called before the user
 * can tap.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.entity.SysNotificationEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 系统通知
 */
public class SysAdapter extends BaseRvCommonAdapter<SysNotificationEntity> {

    /**
     * Null until setSys is called; a tap before that would dereference null.
     */
    public Sys sys;

    public SysAdapter(Context context, int layoutId, List<SysNotificationEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SysNotificationEntity breakEntity, int position) {
        holder.setText(R.id.title,breakEntity.title);
        ImageView red_point = holder.getView(R.id.red_point);
        // A cLookUp of 0 shows the red dot; any other value hides it.
        if (breakEntity.cLookUp==0){
            red_point.setVisibility(View.VISIBLE);
        }else {
            red_point.setVisibility(View.GONE);
        }
        holder.setText(R.id.content, breakEntity.context);
        holder.setText(R.id.time, breakEntity.create_time);
        TextView res = holder.getView(R.id.res);
        res.setVisibility(View.GONE);
        LinearLayout ll_title = holder.getView(R.id.ll_title);
        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped when FastClickLimitUtil.isFastClick reports it as too soon
                // after the previous one.
                if (FastClickLimitUtil.isFastClick()) return;
                sys.onClic(breakEntity);
            }
        });
    }


    public void setSys(Sys sys) {
        this.sys = sys;
    }

    public interface Sys{
        void onClic(SysNotificationEntity breakEntity);
    }
}
