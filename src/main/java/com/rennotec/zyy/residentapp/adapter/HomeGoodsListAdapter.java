/*
 * Binds a list of GoodsListBean items to rows of fragment_home_recyclerview_item for a list
 * widget. Each row shows a rounded product image loaded with Glide, the goods name, the remaining
 * count, the score, an HTML-styled exchange address and an exchange button. Rows are recycled
 * through a ViewHolder kept in the view's tag, so getView resets every text, image and button
 * state on each call. Button taps go to the MyClickListener given to setmListener, which must be
 * set before any row's button is tapped.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.GoodsListBean;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;

import java.util.List;

public class HomeGoodsListAdapter extends BaseAdapter {

    public Context mContext;
    private LayoutInflater mInflater;
    private List<GoodsListBean> mDatas;
    /**
     * Receives exchange-button taps; it is only assigned through setmListener.
     */
    private MyClickListener mListener;

    public void setmListener(MyClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Callback for the exchange button, given the tapped view, the row position and that row's
     * bean.
     */
    public interface MyClickListener{

        void clickListener(View view,int index,GoodsListBean goodsListBean);

    }

    /**
     * The list is kept by reference, so later changes to it appear only after notifyDataSetChanged
     * is called.
     */
    public HomeGoodsListAdapter(List<GoodsListBean> mDatas, Context context) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflate and look up child views only for a fresh row; a recycled convertView already
        // carries its ViewHolder in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_home_recyclerview_item, parent, false);
            holder = new ViewHolder();

            holder.good_icon = convertView.findViewById(R.id.good_icon);
            holder.tv_good_name = convertView.findViewById(R.id.tv_good_name);
            holder.good_num = convertView.findViewById(R.id.good_num);
            holder.good_score = convertView.findViewById(R.id.good_score);
            holder.good_address = convertView.findViewById(R.id.good_address);
            holder.bt_duihuan = convertView.findViewById(R.id.bt_duihuan);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GoodsListBean goodsListBean = mDatas.get(position);
        // The same placeholder is shown while loading and on error, and into() replaces any
        // earlier request on a recycled ImageView, so an old row's image does not land here.
        RequestOptions choiceOptions = new RequestOptions()
                .centerCrop()
                .error(R.drawable.png_productzwt)
                .placeholder(R.drawable.png_productzwt)
                .transform(new GlideRoundTransform(mContext,10));
        Glide.with(mContext)
                .load(goodsListBean.imgUrl)
                .apply(choiceOptions)
                .into(holder.good_icon);
        holder.tv_good_name.setText(goodsListBean.goodsName);
        // Shows the remaining count, e.g. a surplus of "3" gives 剩余3个.
        holder.good_num.setText("剩余"+goodsListBean.surplus+"个");
        holder.good_score.setText(goodsListBean.score);

        // A bold grey [兑换地址] label is followed by the grey address, and the pair is parsed as HTML
        // below.
        String content = "<font color='#727C8E'>" + goodsListBean.address + "</font>";
        String contentTitle="<font color='#727C8E'><strong>"+"[兑换地址]"+"</strong></font>";
        String content2 = contentTitle + content;
        // From API 24 the flag-taking fromHtml is used; older versions only offer the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.good_address.setText(Html.fromHtml(content2, Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.good_address.setText(Html.fromHtml(content2));
        }

        // surplus is compared as text, so only an exact "0" disables the button. Both branches set
        // the enabled state and background because a recycled row may still carry the other state.
        if("0".equals(goodsListBean.surplus)){
            holder.bt_duihuan.setEnabled(false);
            holder.bt_duihuan.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.bt_duihuan.setBackground(mContext.getResources().getDrawable(R.drawable.shape_f_shi));
        }else{
            holder.bt_duihuan.setEnabled(true);
            holder.bt_duihuan.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.bt_duihuan.setBackground(mContext.getResources().getDrawable(R.drawable.shape_home_gree_shi_5));
        }

        // A new listener is attached on every bind so it captures this call's position and bean
        // rather than those of the row the view was first built for.
        holder.bt_duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.clickListener(view,position,goodsListBean);
            }
        });

        return convertView;
    }


    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        ImageView good_icon;
        TextView tv_good_name;
        TextView good_num;
        TextView good_score;
        TextView good_address;
        Button bt_duihuan;
    }
}
