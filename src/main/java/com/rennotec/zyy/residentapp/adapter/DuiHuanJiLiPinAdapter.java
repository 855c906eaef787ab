/*
 * Binds gift-exchange items, each with a rounded, center-cropped product image, a title and a
 * price. When the list held an odd number of items at construction, the last row is bound a second
 * time, with a plain Glide load and a price carrying the 积分 suffix.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.entity.DuiHuanJiLiPinEntiy;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 兑换礼品的适配器
 */
public class DuiHuanJiLiPinAdapter extends BaseRvCommonAdapter<DuiHuanJiLiPinEntiy> {
    private boolean flag=false;
    private Context mContext;
    private List<DuiHuanJiLiPinEntiy> duiHuanJiLiPinEntiys;
    public DuiHuanJiLiPinAdapter(Context context, int layoutId, List<DuiHuanJiLiPinEntiy> datas) {
        super(context, layoutId, datas);
        this.mContext=context;
        this.duiHuanJiLiPinEntiys=datas;
        // Parity is read only once, here, so later changes to the list's size do not update flag;
        // datas must be non-null. Example: 5 items gives 5 % 2 == 1, so flag is true.
        if (datas.size()%2==1){
            flag=true;
        }
    }

    @Override
    protected void convert(ViewHolder holder, DuiHuanJiLiPinEntiy duiHuanJiLiPinEntiy,int position) {
        ImageView imageView=(ImageView)holder.getView(R.id.good_tupian);

        RequestOptions requestOptions=new RequestOptions().centerCrop()
                .error(R.drawable.png_productzwt1)
                .placeholder(R.drawable.png_productzwt1)
                .transform(new GlideRoundTransform(mContext,10));
        Glide.with(mContext)
                .load(duiHuanJiLiPinEntiy.img_url)
                .apply(requestOptions)
                .into(imageView);
        holder.setText(R.id.tv_duihuan_good_name,duiHuanJiLiPinEntiy.title);
        holder.setText(R.id.tv_duihuan_good_score,String.valueOf(duiHuanJiLiPinEntiy.price));
        if (flag==true){
            // With 5 items, position 4 equals size minus 1. Its image is reloaded without the
            // crop, placeholder or rounding options, and a price of 200 shows as 200积分 instead of
            // 200.
            if (position==duiHuanJiLiPinEntiys.size()-1){
                Glide.with(mContext)
                        .load(duiHuanJiLiPinEntiy.img_url)
                        .into(imageView);
                holder.setText(R.id.tv_duihuan_good_name,duiHuanJiLiPinEntiy.title);
                holder.setText(R.id.tv_duihuan_good_score,duiHuanJiLiPinEntiy.price+"积分");
            }
        }

    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setIsRecyclable(false);
    }
}
