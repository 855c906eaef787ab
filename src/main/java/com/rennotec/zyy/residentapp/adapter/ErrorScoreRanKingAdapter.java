/*
 * Builds the mis-sorting ranking rows. Each row shows a numeric rank, the user's rounded avatar
 * and name, and the count of failed sorts in red with the 误投 and 次 labels.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.wdfmodule.module.widget.CircleImageView;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.ImageLoader;
import com.rennotec.zyy.residentapp.http.bean.ErrorSendData;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ErrorScoreRanKingAdapter extends BaseRvCommonAdapter<ErrorSendData> {
    public ErrorScoreRanKingAdapter(Context context, int layoutId, List<ErrorSendData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ErrorSendData errorSendData, int position) {

        TextView paihang = (TextView) holder.getView(R.id.paihang);
        ImageView paihang_img = (ImageView) holder.getView(R.id.paihang_img);
        // The rank is always shown as text; the rank image view is hidden on every bind, so image
        // ranks never appear in this list.
        paihang.setVisibility(View.VISIBLE);
        paihang_img.setVisibility(View.GONE);
        // Rank text is the adapter position, which counts the rule header, so the first row reads "1".
        holder.setText(R.id.paihang, String.valueOf(position));
        CircleImageView headerImage = (CircleImageView) holder.getView(R.id.header_image);
        // The avatar is loaded through ImageLoader with the row's picUrl, passing icon_jgqzwt as
        // the drawable argument.
        ImageLoader.showRoundedImage(mContext, headerImage, errorSendData.picUrl, R.drawable.icon_jgqzwt);
        holder.setText(R.id.user_name, errorSendData.customerName);
        // noPassCount is converted with String.valueOf, so a count of 3 is shown as the text 3 and
        // then recoloured red.
        holder.setText( R.id.score_, String.valueOf(errorSendData.noPassCount));
        TextView textView = (TextView) holder.getView(R.id.score_);
        textView.setTextColor(mContext.getResources().getColor(R.color.red));
        holder.setText(R.id.tag_1, "误投");
        holder.setVisible(R.id.tag_1, true);
        holder.setText( R.id.tag_2, "次");


    }

}
