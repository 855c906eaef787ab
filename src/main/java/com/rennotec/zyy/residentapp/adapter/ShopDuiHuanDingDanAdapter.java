/*
 * Binds redemption-order rows: product image, name, score, and an address rendered from HTML
 * behind a bold "[兑换地址]" prefix. The entry's state sets the action button's label and background.
 * On state 0 the button shows the exchange code through ErWeiMaDialog.xiaoFeiMa; on other states
 * it opens DingDanXiangQingActivity with orderId and state. A tap on the whole row opens the same
 * detail screen. The cancel ImageButton forwards the view, position and entry to the
 * MyClickListener given to the constructor.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.entity.ShopDuiHuanDingDanEntiy;
import com.rennotec.zyy.residentapp.login.activity.DingDanXiangQingActivity;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.rennotec.zyy.residentapp.utils.ErWeiMaDialog;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopDuiHuanDingDanAdapter extends BaseRvCommonAdapter<ShopDuiHuanDingDanEntiy> {
    private Context mContext;
    private MyClickListener mListener;
    /**
     * Holds the same list passed to super, so the row listener in onBindViewHolder can look up the
     * entry by position when it is clicked.
     */
    private List<ShopDuiHuanDingDanEntiy> shopDuiHuanDingDanEntiys = new ArrayList<>();
    int type = 0;
    public ShopDuiHuanDingDanAdapter(Context context, int layoutId, List<ShopDuiHuanDingDanEntiy> datas,MyClickListener listener) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.shopDuiHuanDingDanEntiys = datas;
        this.mListener = listener;
    }

    public ShopDuiHuanDingDanAdapter(Context context, int layoutId, List<ShopDuiHuanDingDanEntiy> datas,MyClickListener listener,int type) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.shopDuiHuanDingDanEntiys = datas;
        this.mListener = listener;
        this.type=type;
    }
    @Override
    protected void convert(ViewHolder holder, final ShopDuiHuanDingDanEntiy shopDuiHuanDingDanEntiy,final int position) {
        ImageView iv = holder.getView(R.id.iv_shop_icon);
        Button button = holder.getView(R.id.bt_xiangqing);
        ImageButton buttonQuXiao = holder.getView(R.id.bt_quxiao);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(mContext, 0))
                .error(R.drawable.png_eventzwt_96)
                .placeholder(R.drawable.png_eventzwt_96);

        Glide.with(mContext).load(shopDuiHuanDingDanEntiy.imgUrl).apply(options).into(iv);
        holder.setText(R.id.tv_shop_name,shopDuiHuanDingDanEntiy.goodsName);
        holder.setText(R.id.tv_shop_score,String.valueOf(shopDuiHuanDingDanEntiy.score));
        // Both parts are wrapped in #727C8E font tags. The address is concatenated into the markup
        // as-is, so any HTML characters in it are parsed as markup too.
        String str1 = "<font color='#727C8E'>"+shopDuiHuanDingDanEntiy.address+"</font>";
        String str2 = "<font color='#727C8E'><strong>[兑换地址]</strong></font>"+str1;

        TextView tv = holder.getView(R.id.tv_shop_address);
        // Html.fromHtml(String, int) exists only from API 24 (N); older devices fall back to the
        // deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(str2,Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            tv.setText(Html.fromHtml(str2));
        }
        // State 0 gives a green "去兑换" button, 1 a grey "已兑换" and 2 a grey "已取消". Any other value
        // leaves the button's background and text as they were.
        if (shopDuiHuanDingDanEntiy.state==0){ //未兑换
            button.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gree_16));
            button.setText("去兑换");
        }else if (shopDuiHuanDingDanEntiy.state==1) { //已兑换
            button.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_16));
            button.setText("已兑换");
        }else if (shopDuiHuanDingDanEntiy.state==2){ //已取消
            button.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_16));
            button.setText("已取消");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is checked at click time against the entry captured at bind. Both
                // state 1 and state 2 fall into the detail branch.
                if (shopDuiHuanDingDanEntiy.state == 0){ //0待领取
                    ErWeiMaDialog.xiaoFeiMa(shopDuiHuanDingDanEntiy.exchangeNo,mContext);
                }else { //已兑换或已取消

                    Intent intent = new Intent(mContext, DingDanXiangQingActivity.class);
                    intent.putExtra("orderId",shopDuiHuanDingDanEntiy.id);
                    intent.putExtra("state",shopDuiHuanDingDanEntiy.state);
                    mContext.startActivity(intent);
                }
            }
        });
        buttonQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is passed along, so the caller does not need to look it up by
                // position.
                mListener.clickListener(v,position,shopDuiHuanDingDanEntiy);
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The holder is not recyclable, so the position captured here stays tied to this row. The
        // entry itself is read from the shared list only at click time, so changing that list
        // after binding changes which order opens.
        holder.setIsRecyclable(false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, DingDanXiangQingActivity.class);
                intent.putExtra("orderId",shopDuiHuanDingDanEntiys.get(position).id);
                intent.putExtra("state",shopDuiHuanDingDanEntiys.get(position).state);
                mContext.startActivity(intent);
            }
        });
    }



    public interface MyClickListener{
        void clickListener(View v,int position,ShopDuiHuanDingDanEntiy shopDuiHuanDingDanEntiy);

    }

}
