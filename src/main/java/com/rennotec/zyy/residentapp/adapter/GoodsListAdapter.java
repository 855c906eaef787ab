/*
 * Binds points-mall goods: a rounded, center-cropped image with a fallback drawable, the name, the
 * score, the remaining stock and an HTML exchange address. The exchange button is disabled when
 * stock is the string 0. An enabled button passes its view, position and bean to MyClickListener.
 * Holders are marked non-recyclable, so RecyclerView keeps them out of its reuse pool.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.GoodsListBean;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 积分商品列表适配器
 */
public class GoodsListAdapter extends BaseRvCommonAdapter<GoodsListBean> {
    private Context mContext;

    public GoodsListAdapter(Context context, int layoutId, List<GoodsListBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final GoodsListBean goodsListBean, final int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.good_icon);
        holder.setVisible(R.id.line,true);
        // The same drawable serves as the placeholder while the image loads and as the error image
        // if the load fails.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .error(R.drawable.png_productzwt2)
                .placeholder(R.drawable.png_productzwt2)
                .transform(new GlideRoundTransform(mContext, 10));
        Glide.with(mContext)
                .load(goodsListBean.imgUrl)
                .apply(requestOptions)
                .into(imageView);
        holder.setText(R.id.tv_good_name, goodsListBean.goodsName);
        TextView address = (TextView) holder.getView(R.id.good_address);
        holder.setText(R.id.good_score, goodsListBean.score);
        // surplus is joined as text, so a surplus of 3 shows as 剩余3个.
        holder.setText(R.id.good_num, "剩余" + goodsListBean.surplus + "个");
        String unText = "<font color='#727C8E'>" + goodsListBean.address + "</font>";
        // The address is wrapped in a #727C8E font tag and prefixed by a bold 兑换地址 label in the
        // same colour before HTML parsing.
        String mun = "<font color='#727C8E'><strong>[兑换地址]</strong></font>" + unText;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            address.setText(Html.fromHtml(mun, Html.FROM_HTML_MODE_LEGACY));
        } else {
            address.setText(Html.fromHtml(mun));
        }
        // 商品地址
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        Button button = (Button) holder.getView(R.id.bt_duihuan);
        // The string comparison also handles a null surplus, which takes the enabled branch. Both
        // branches set the enabled state, text colour and background on every bind.
        if ("0".equals(goodsListBean.surplus)) {
            button.setEnabled(false);
            button.setTextColor(mContext.getResources().getColor(R.color.white));
            button.setBackground(mContext.getResources().getDrawable(R.drawable.shape_f_shi));
        } else {
            button.setEnabled(true);
            button.setTextColor(mContext.getResources().getColor(R.color.white));
            button.setBackground(mContext.getResources().getDrawable(R.drawable.shape_home_gree_shi_5));
        }
        // A disabled Button does not deliver clicks, so this fires only while stock remains.
        // position is the value captured at bind time, and mListener must be set beforehand.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.clickListener(v, position, goodsListBean);
            }
        });

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setIsRecyclable(false);
    }

    private MyClickListener mListener;

    public void setmListener(MyClickListener mListener) {
        this.mListener = mListener;
    }

    public interface MyClickListener {
        void clickListener(View view, int position, GoodsListBean goodsListBean);
    }
}
