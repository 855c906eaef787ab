/*
 * Base adapter for the item lists. A subclass passes its items and one row layout. getView
 * inflates that layout only when no recycled row is offered, then calls bind with the item at that
 * position. showIcon is a shared bind helper for rows that hold an icon and a name.
 */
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

import java.util.List;

/**
 * A list of items for a ListView or GridView, each row inflated from one layout and filled by bind.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
    /**
     * Held by reference and read on every call, so changes the owner makes to it show after
     * notifyDataSetChanged.
     */
    protected final List<T> list;
    protected final Context mContext;
    private final int layoutId;

    protected ItemListAdapter(Context context, List<T> list, int layoutId) {
        this.list = list;
        mContext = context;
        this.layoutId = layoutId;
    }

    protected abstract void bind(View row, T item);

    /** Fills a row of an icon (R.id.image, loaded from iconUrl) and its name (R.id.name). */
    protected void showIcon(View row, String name, String iconUrl) {
        ((TextView) row.findViewById(R.id.name)).setText(name);
        // The default icon shows while loading and when the load fails, so a recycled row shows it
        // instead of an earlier item's image until the new one arrives.
        Glide.with(mContext)
                .load(iconUrl)
                .apply(new RequestOptions().error(R.drawable.default_icon_mid).placeholder(R.drawable.default_icon_mid))
                .into((ImageView) row.findViewById(R.id.image));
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
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView or GridView adds the row itself; parent
            // still supplies the layout params.
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        // bind runs for new and recycled rows alike, so it must set every view and listener it
        // relies on.
        bind(convertView, list.get(position));
        return convertView;
    }
}
