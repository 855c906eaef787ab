/*
 * Binds inspection-notice rows: title, a rejection reason when the check status is 2, a red dot
 * for unread items, and either the check count or the content, always shown next to the inspection
 * time. A tap on the title area, after a fast-click filter, opens XunJDeatilActivity with the
 * entry id as newsId. It then finishes the current screen by casting the adapter's inherited
 * mContext to Activity, so the adapter must be built with an Activity.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.entity.XunJNotificationEntity;
import com.rennotec.zyy.residentapp.login.activity.messagedetail.XunJDeatilActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 巡检通知
 */
public class XunJAdapter extends BaseRvCommonAdapter<XunJNotificationEntity> {

    public XunJAdapter(Context context, int layoutId, List<XunJNotificationEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final XunJNotificationEntity breakEntity, int position) {
        holder.setText(R.id.title,breakEntity.title);
        ImageView red_point = holder.getView(R.id.red_point);
        TextView res = holder.getView(R.id.res);
        // Only checkStatus 2 shows the res line. For example, a reasonName of "X" displays as
        // "未通过原因:X". Every other status hides the line.
        if (breakEntity.checkStatus == 2){
            res.setVisibility(View.VISIBLE);
            holder.setText(R.id.res,"未通过原因:"+breakEntity.reasonName);
        }else {
            res.setVisibility(View.GONE);
        }
        // A cLookUp of 0 shows the red dot; any other value hides it.
        if (breakEntity.cLookUp==0){
            red_point.setVisibility(View.VISIBLE);
        }else {
            red_point.setVisibility(View.GONE);
        }
        // A non-empty checkCount replaces the content text. When checkCount is "" or null, the
        // content field is shown instead, and inspectTime is used in both cases.
        if(!TextUtils.isEmpty(breakEntity.checkCount) && breakEntity.checkCount !=null){ // 有巡检次数时显示次数
            holder.setText(R.id.content, breakEntity.checkCount);
            holder.setText(R.id.time, breakEntity.inspectTime);
        }else{ // 否则显示巡检内容
            holder.setText(R.id.content, breakEntity.content);
            holder.setText(R.id.time, breakEntity.inspectTime);
        }
        LinearLayout ll_title = holder.getView(R.id.ll_title);
        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped when FastClickLimitUtil.isFastClick reports it as too soon
                // after the previous one.
                if (FastClickLimitUtil.isFastClick()) return;
                Intent intent = new Intent();
                intent.putExtra("newsId",breakEntity.id);
                intent.setClass(mContext, XunJDeatilActivity.class);
                // The hosting activity is finished right after the detail screen starts, so
                // pressing back from the detail screen does not return to this list.
                mContext.startActivity(intent);
                ((Activity)mContext).finish();
            }
        });
    }


}
