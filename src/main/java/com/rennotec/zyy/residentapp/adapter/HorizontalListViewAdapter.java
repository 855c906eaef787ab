/*
 * Feeds MenuBean icons to a horizontally scrolling list, one layout_hor cell per item. Each icon
 * URL is loaded with Glide using a rounded transform. The cell width comes from the screen width
 * passed to the constructor, so about two cells fill the screen.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.MenuBean;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<MenuBean> menuBeans;

    /**
     * Screen width in pixels, supplied by the caller and used only to size each cell.
     */
    private int screenWidth;

    public HorizontalListViewAdapter(Context context, int screenWidth, List<MenuBean> menuBeans) {
        this.mContext = context;
        this.screenWidth = screenWidth;
        this.menuBeans = menuBeans;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return menuBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return menuBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private LayoutInflater mInflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_hor, parent, false);

            holder = new ViewHolder();

            holder.rl = convertView.findViewById(R.id.rl);
            holder.image = convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The width is set on every bind, not only on inflation. Integer division makes it half
        // the screen rounded down to an even number: 1080 gives 540, and 1081 gives 270 * 2 = 540.
        ViewGroup.LayoutParams params = holder.rl.getLayoutParams();
        params.width = screenWidth / 4 * 2;
        holder.rl.setLayoutParams(params);

        // png_cpqzwt serves as both placeholder and error image, so a failed or empty icon URL
        // still leaves an image in the cell.
        RequestOptions choiceOptions = new RequestOptions()
                .centerCrop()
                .error(R.drawable.png_cpqzwt)
                .placeholder(R.drawable.png_cpqzwt)
                .transform(new GlideRoundTransform(mContext, 10));
        Glide.with(mContext)
                .load(menuBeans.get(position).icon)
                .apply(choiceOptions)
                .into(holder.image);

        return convertView;
    }

    public class ViewHolder {
        RelativeLayout rl;
        ImageView image;
    }

}
