/*
 * Binds each ScoreRanKingBean into a leaderboard row: the rank as either a medal image or a
 * number, a round avatar from headPic, the nickname, and the earned points.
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
import com.rennotec.zyy.residentapp.http.bean.ScoreRanKingBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ScoreRanKingAdapter extends BaseRvCommonAdapter<ScoreRanKingBean> {


    public ScoreRanKingAdapter(Context context, int layoutId, List<ScoreRanKingBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ScoreRanKingBean item, int position) {
        TextView paihang = (TextView) holder.getView(R.id.paihang);
        ImageView paihang_img = (ImageView) holder.getView(R.id.paihang_img);
        // Ranks 1, 2 and 3 hide the number and show the jin, yin and tong drawables. Every other
        // rank, including 0 or a negative value, shows the number and hides the image. Each branch
        // sets both visibilities, so a recycled row never shows both.
        if (item.ranking == 1){
            paihang.setVisibility(View.GONE);
            paihang_img.setVisibility(View.VISIBLE);
            paihang_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jin));
        }else if (item.ranking ==2){
            paihang.setVisibility(View.GONE);
            paihang_img.setVisibility(View.VISIBLE);
            paihang_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yin));
        }else if (item.ranking ==3){
            paihang.setVisibility(View.GONE);
            paihang_img.setVisibility(View.VISIBLE);
            paihang_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tong));
        }else {
            paihang.setVisibility(View.VISIBLE);
            paihang_img.setVisibility(View.GONE);
            holder.setText(R.id.paihang,String.valueOf(item.ranking));
        }
        CircleImageView header_image = (CircleImageView) holder.getView(R.id.header_image);
        // headPic and icon_jgqzwt are passed to ImageLoader.showRoundedImage, which fills the
        // CircleImageView.
        ImageLoader.showRoundedImage(mContext, header_image, item.headPic, R.drawable.icon_jgqzwt);
        holder.setText(R.id.user_name,item.nick);
        // earnPoints is converted with String.valueOf so the number is set as text; 150 shows as
        // "150".
        holder.setText(R.id.score_,String.valueOf(item.earnPoints));
    }
}
