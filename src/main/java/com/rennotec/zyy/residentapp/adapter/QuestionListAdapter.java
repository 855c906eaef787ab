/*
 * Binds quiz records into RecyclerView rows showing title, time, a correctness summary and the
 * score. Tapping the "more" area opens HelpActivity with a fixed title and the record's answer
 * URL.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.entity.QuestionCustomerListVOList;
import com.rennotec.zyy.residentapp.login.activity.HelpActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class QuestionListAdapter extends BaseRvCommonAdapter<QuestionCustomerListVOList> {

    public QuestionListAdapter(Context context, int layoutId, List<QuestionCustomerListVOList> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final QuestionCustomerListVOList bindPackagBean, int position) {
        holder.setText(R.id.title, bindPackagBean.questionTitle);
        holder.setText(R.id.time, bindPackagBean.createTime);
        // The rightAndError text is followed by six spaces and then the percent; with percent 80
        // this ends in "正确率  80%".
        holder.setText(R.id.detail, bindPackagBean.rightAndError + "      正确率  " + bindPackagBean.percent +"%");
        holder.setText(R.id.score, bindPackagBean.score +"积分");
        LinearLayout more = holder.getView(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no fast-click guard here and the host is not finished, so a double tap
                // can open the page twice and back returns to this list.
                Intent intent = new Intent();
                intent.setClass(mContext, HelpActivity.class);
                intent.putExtra("title", "分类答题");
                intent.putExtra("url", bindPackagBean.answerUrl);
                mContext.startActivity(intent);
            }
        });
    }
}
