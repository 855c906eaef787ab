/*
 * Shows a list of image URLs as rounded thumbnails in image_item rows, loading each one with
 * Glide. Tapping a thumbnail opens BigImageViewActivity with the whole URL list and the tapped
 * index. The viewer is entered with a left slide transition, which needs the adapter's context to
 * be an Activity.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.login.activity.BigImageViewActivity;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;

import java.io.Serializable;
import java.util.List;

public class ImageListAdapter extends BaseAdapter {

    public Context mContext;
    private LayoutInflater mInflater;
    private List<String> mDatas;

    /**
     * context must be an Activity, because the click handler casts it to start the viewer and to
     * set the transition.
     */
    public ImageListAdapter(List<String> mDatas, Context context) {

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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.image_item, parent, false);
            holder = new ViewHolder();

            holder.good_icon = convertView.findViewById(R.id.good_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // GlideRoundTransform gets the value 5 here, and default_icon_mid covers both the loading
        // and the failure state.
        RequestOptions choiceOptions = new RequestOptions()
                .centerCrop()
                .error(R.drawable.default_icon_mid)
                .placeholder(R.drawable.default_icon_mid)
                .transform(new GlideRoundTransform(mContext, 5));
        Glide.with(mContext)
                .load(mDatas.get(position))
                .apply(choiceOptions)
                .into(holder.good_icon);
        // The listener is reattached on each bind so the captured position matches the row now
        // shown in this recycled view.
        holder.good_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, BigImageViewActivity.class);
                // The list itself goes into the Intent under "imageurl". It must be a Serializable
                // implementation such as ArrayList, or the cast throws ClassCastException.
                intent.putExtra("imageurl", (Serializable) mDatas);
                // "index" tells the viewer which entry of the passed list was tapped.
                intent.putExtra("index",position);

                ((Activity)mContext).startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        return convertView;
    }


    /**
     * Holds the single ImageView so it is looked up once per inflated row.
     */
    private class ViewHolder {
        ImageView good_icon;
    }
}
