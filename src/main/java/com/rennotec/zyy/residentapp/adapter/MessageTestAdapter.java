/*
 * Binds CommunityNotificationEntity items into RecyclerView rows through the base adapter's
 * convert hook: title, content, start time and an unread dot. A tap on the title area passes a
 * fast-click guard, opens the notification detail with the item id, and finishes the host, so the
 * adapter's context must be an Activity.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.entity.CommunityNotificationEntity;
import com.rennotec.zyy.residentapp.login.activity.messagedetail.CommunityNotificationDeatilActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MessageTestAdapter extends BaseRvCommonAdapter<CommunityNotificationEntity> {

    public MessageTestAdapter(Context context, int layoutId, List<CommunityNotificationEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CommunityNotificationEntity breakEntity, int position) {
        holder.setText(R.id.title, breakEntity.title);
        ImageView iv = holder.getView(R.id.red_point);
        // A cLookUp of 0 shows the red dot and any other value hides it. Both branches are needed
        // because holders are recycled.
        if (breakEntity.cLookUp == 0) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
        holder.setText(R.id.content, breakEntity.contents);
        holder.setText(R.id.time, breakEntity.start_time);
        TextView res = holder.getView(R.id.res);
        // The res view is always hidden in this list.
        res.setVisibility(View.GONE);
        LinearLayout ll_title = holder.getView(R.id.ll_title);
        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that come too soon after the previous one, so the detail screen is
                // not opened twice.
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent();
                // The detail screen receives the id under "newsId".
                intent.putExtra("newsId", breakEntity.id);
                intent.setClass(mContext, CommunityNotificationDeatilActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });
    }
}
