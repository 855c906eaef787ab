/*
 * Binds the first row of a multi-type RecyclerView list of NewsEntity items as a large card
 * showing title, creation time and a rounded Glide image. Taps on the card go to an IClick after a
 * fast-click check. Its view-type test claims only position 0, the exact complement of
 * InPlayerDyImgTextView's test, so every position matches exactly one of the two.
 */
package com.rennotec.zyy.residentapp.adapter.item_view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.entity.NewsEntity;
import com.rennotec.zyy.residentapp.inter.IClick;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BigImgTextView implements ItemViewDelegate<NewsEntity> {
    public Context mContext;
    public IClick iClick;

    public BigImgTextView(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_find_big;
    }

    @Override
    public boolean isForViewType(NewsEntity item, int position) {
        // Position alone decides, not the item's content, so whichever entity sits first gets this
        // layout.
        return position == 0;
    }

    @Override
    public void convert(ViewHolder holder, final NewsEntity findListBean, int position) {
        holder.setText(R.id.find_title, findListBean.title);
        holder.setText(R.id.find_content, findListBean.create_time);
        ImageView view = holder.getView(R.id.image);
        // The same drawable is the placeholder while loading and the error image if loading pic
        // fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.png_newszwt1)
                .placeholder(R.drawable.png_newszwt1)
                .transform(new GlideRoundTransform(mContext, 10));
        Glide.with(mContext).load(findListBean.pic).apply(options).into(view);
        holder.setText(R.id.find_time, findListBean.create_time);
        LinearLayout linearLayout = holder.getView(R.id.view);
        // A fresh listener is set on every bind and replaces the one a recycled row held, so a
        // click always carries the entity bound now.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                // iClick is read only when the tap happens, so setiClick must have been called
                // before the first tap.
                iClick.setClickV(findListBean);
            }
        });
    }

    public void setiClick(IClick iClick) {
        this.iClick = iClick;
    }
}
