/*
 * Binds one GoodsListBean to a row for a multi-type RecyclerView adapter through the
 * ItemViewDelegate interface, using fragment_home_recyclerview_item. convert loads the rounded
 * image with Glide, fills name, points, remaining count and an HTML-styled exchange address, then
 * styles the exchange button by stock. The button's original text colors and background are saved
 * in a tag on its first bind so that a recycled holder that showed the sold-out style can be
 * restored.
 */
package com.rennotec.zyy.residentapp.adapter.item_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.GoodsListBean;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeItemView implements ItemViewDelegate<GoodsListBean> {
    List<GoodsListBean> goodsListBeans;
    Context mContext;

    public HomeItemView(Context mContext, List<GoodsListBean> goodsListBeans) {
        this.mContext = mContext;
        this.goodsListBeans = goodsListBeans;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.fragment_home_recyclerview_item;
    }

    @Override
    public boolean isForViewType(GoodsListBean item, int position) {
        // instanceof is false only for a null item, so this delegate claims every non-null bean at
        // any position.
        if (item instanceof GoodsListBean)
            return true;

        return false;
    }

    @Override
    public void convert(ViewHolder holder, GoodsListBean goodsListBean, int position) {
        ImageView icon = holder.getView(R.id.good_icon);
        // Options are rebuilt per bind: center-crop, GlideRoundTransform with 5, and
        // default_icon_mid as both placeholder and error image.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.default_icon_mid)
                .placeholder(R.drawable.default_icon_mid)
                .transform(new GlideRoundTransform(mContext,5));//圆角
        Glide.with(mContext).load(goodsListBean.imgUrl).apply(options).into(icon);
        holder.setText(R.id.tv_good_name,goodsListBean.goodsName);
        TextView address =holder.getView(R.id.good_address);
        holder.setText(R.id.good_score,goodsListBean.score+"积分");
        // Shows the remaining count as text, e.g. surplus 3 becomes "剩余3个".
        holder.setText(R.id.good_num,"剩余"+goodsListBean.surplus+"个");
        // Label and address get separate font colors; FROM_HTML_MODE_LEGACY is used on API 24 and
        // later, the one-argument form before.
        String resource1 = "<font color='#454545'>" +goodsListBean. address + "</font>";
        String resource2 = "<font color='#121212'>[兑换地址]</font>" + resource1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果 API level 是大于等于 24(Android 7.0)
            address.setText(Html.fromHtml(resource2, Html.FROM_HTML_MODE_LEGACY));
        } else {
            address.setText(Html.fromHtml(resource2));
        }
        address.setOnClickListener(new View.OnClickListener() {//兑换地址  点击事件
            @Override
            public void onClick(View view) {

            }
        });
Button duihuan = holder.getView(R.id.bt_duihuan);
        // Keyed by the button's own id, the saved pair is the text ColorStateList and background
        // Drawable seen before any sold-out styling; saving it only when absent keeps a later bind
        // from capturing the sold-out look as the normal one.
        if (duihuan.getTag(R.id.bt_duihuan) == null) {
            duihuan.setTag(R.id.bt_duihuan, new Object[]{duihuan.getTextColors(), duihuan.getBackground()});
        }
        // surplus is compared as the string "0". The sold-out case disables and restyles the
        // button; otherwise it is enabled with its original style.
        if(("0").equals(goodsListBean.surplus)){
            duihuan.setEnabled(false);
            duihuan.setTextColor(mContext.getResources().getColor(R.color.white));
            duihuan.setBackground(mContext.getResources().getDrawable(R.drawable.shape_f_shi));
        } else {
            // Restores from the saved pair; index 0 is the color list and 1 the drawable, matching
            // the order written when it was stored.
            Object[] normal = (Object[]) duihuan.getTag(R.id.bt_duihuan);
            duihuan.setEnabled(true);
            duihuan.setTextColor((ColorStateList) normal[0]);
            duihuan.setBackground((Drawable) normal[1]);
        }
        duihuan.setOnClickListener(new View.OnClickListener() {//兑换按钮  点击事件
            @Override
            public void onClick(View view) {

            }
        });
    }
}
