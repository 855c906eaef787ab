package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.RubblishBean;

import java.util.List;

/**
 * Grid of waste types, each with its picture and name.
 */
public class RubblishAdapter extends BaseAdapter {
    private List<RubblishBean> list;
    private Context mContext;
    private LayoutInflater mInflater;

    public RubblishAdapter(List<RubblishBean> list, Context context) {
        this.list = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_rubblish, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RubblishBean rubblishBean = list.get(position);
        holder.name.setText(rubblishBean.codeName);
        Glide.with(mContext)
                .load(rubblishBean.imgUrl)
                .apply(new RequestOptions().error(R.drawable.default_icon_mid).placeholder(R.drawable.default_icon_mid))
                .into(holder.image);
        return convertView;
    }

    private class ViewHolder {
        ImageView image;
        TextView name;
    }
}
