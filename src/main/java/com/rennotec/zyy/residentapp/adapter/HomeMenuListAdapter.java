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
import com.rennotec.zyy.residentapp.http.bean.MenuBean;

import java.util.List;

/**
 * Grid of menu icons with titles; a tap hands the menu to onItemMenuClick.
 */
public class HomeMenuListAdapter extends BaseAdapter {
    private List<MenuBean> list;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemMenuClick onItemMenuClick;

    public HomeMenuListAdapter(List<MenuBean> list, Context context) {
        this.list = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemMenuClick(OnItemMenuClick onItemMenuClick) {
        this.onItemMenuClick = onItemMenuClick;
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
            convertView = mInflater.inflate(R.layout.home_menu_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MenuBean menuBean = list.get(position);
        holder.name.setText(menuBean.title);
        Glide.with(mContext)
                .load(menuBean.icon)
                .apply(new RequestOptions().error(R.drawable.default_icon_mid).placeholder(R.drawable.default_icon_mid))
                .into(holder.image);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemMenuClick.onItemMenu(menuBean);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView image;
        TextView name;
    }

    public interface OnItemMenuClick {
        void onItemMenu(MenuBean menuBean);
    }
}
