/*
 * Supplies list rows for a list of GoodsListBean goods, one row per list element. getView inflates
 * fragment_home_recyclerview_item only when no recycled view is passed in, keeps the looked-up
 * child views in a ViewHolder stored as the view's tag, then fills the image, name, points and an
 * HTML-styled exchange address from the element at that position. The list is kept by reference,
 * so the adapter reads the list's current contents each time it binds a row.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.GoodsListBean;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;

import java.util.List;

public class CateWorkAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context  mContext;
    List<GoodsListBean>  dataList;


    /**
     * Keeps the given list without copying; a null list makes getCount throw NullPointerException.
     */
    public CateWorkAdapter(Context context, List<GoodsListBean> list) {
        this.mContext = context;
        this.dataList = list;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, rather than the list element.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches findViewById results so a recycled row skips the lookups.
     */
    static class ViewHolder {
        public ImageView good_icon;
        public TextView tv_good_name;
        public TextView good_address;
        public TextView good_num;
        public TextView good_score;
    }

    @Override
    public View getView(final int i, View rootView, ViewGroup parent) {
        ViewHolder holder;
        if (rootView  == null) {
            holder = new ViewHolder();
            rootView  = inflater.inflate(R.layout.fragment_home_recyclerview_item, parent,
                    false);
            holder.good_icon = (ImageView)rootView.findViewById(R.id.good_icon);
            holder.tv_good_name = (TextView)rootView.findViewById(R.id.tv_good_name);
            holder.good_num = (TextView)rootView.findViewById(R.id.good_num);
            holder.good_score = (TextView)rootView.findViewById(R.id.good_score);
            holder.good_address = (TextView) rootView.findViewById(R.id.good_address);
            rootView.setTag(holder);
        } else {
            holder = (ViewHolder) rootView.getTag();
        }
        // Built again on every bind: center-crop, then GlideRoundTransform with 5, with
        // default_icon_mid shown while loading and on failure.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.default_icon_mid)
                .placeholder(R.drawable.default_icon_mid)
                .transform(new GlideRoundTransform(mContext,5));
        Glide.with(mContext).load(dataList.get(i).imgUrl).apply(options).into(holder.good_icon);
        holder.tv_good_name.setText(dataList.get(i).goodsName);
        holder.good_score.setText(dataList.get(i).score+"积分");
        // The address goes in a grey font tag after a dark label, e.g. address X yields <font
        // color='#333333'>[兑换地址]</font><font color='#b0b0b0'>X</font>, rendered as two colored
        // spans; API 24 and later use FROM_HTML_MODE_LEGACY, older levels the one-argument form.
        String resource1 = "<font color='#b0b0b0'>" +dataList. get(i).address + "</font>";
        String resource2 = "<font color='#333333'>[兑换地址]</font>" + resource1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果 API level 是大于等于 24(Android 7.0)
            holder.good_address.setText(Html.fromHtml(resource2,Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.good_address.setText(Html.fromHtml(resource2));
        }
        return rootView ;
    }

}
