/*
 * Fills a suggestion list with search tips, one row per tip. A row shows the tip name with the
 * current keyword highlighted, an address line, and an icon chosen by type code. Callers supply
 * data with setTips and setKeyword, and Android then asks getCount and getView for rows. Row views
 * are recycled, and each keeps a TipViewHolder as its tag.
 */
package com.amap.api.col.navi;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.navi.R;
import com.amap.api.navi.services.search.model.Tip;

import java.util.List;

/**
 * 地址模糊匹配建议适配器
 */
public final class TipSearchAdapter extends BaseAdapter {
    private Context context;
    private List<Tip> tips;
    /**
     * Text to highlight inside tip names; null or empty disables highlighting.
     */
    private String keyword;

    public TipSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null when no list has been set; otherwise the position must lie within the list.
     */
    private Tip getTip(int position) {
        if (tips == null) {
            return null;
        } else {
            return tips.get(position);
        }
    }

    /**
     * 设置关键字
     */
    public final void setKeyword(String keyword) {
        // Neither setter calls notifyDataSetChanged, so the caller must refresh the list itself
        // after changing data.
        this.keyword = keyword;
    }

    /**
     * 设置模糊匹配集合
     */
    public final void setTips(List<Tip> tips) {
        this.tips = tips;
    }

    @Override
    public final int getCount() {
        // A missing list counts as empty, so no rows are requested before setTips.
        return tips == null ? 0 : tips.size();
    }

    @Override
    public final Object getItem(int position) {
        return getTip(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        try {
            TipViewHolder holder;
            if (convertView != null) {
                holder = (TipViewHolder) convertView.getTag();
            } else {
                convertView = ContextProvider.inflate(context, R.layout.amap_navi_lbs_search_result_item, null);
                holder = new TipViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.navi_sdk_image);
                holder.name = (TextView) convertView.findViewById(R.id.navi_sdk_name);
                holder.address = (TextView) convertView.findViewById(R.id.navi_sdk_adress);
 
                convertView.setTag(holder);
            }
            // A null tip returns the row unchanged, so any recycled content stays visible.
            Tip tip = getTip(position);
            if (tip == null) {
                return convertView;
            }
            String address = tip.getAddress();
            String district = tip.getDistrict();
            String typeCode = tip.getTypeCode();
            int start = -1;
            // Only the first match is highlighted. For name "北京西站" and keyword "西站", start is 2
            // and the span covers characters 2 to 4.
            if (!TextUtils.isEmpty(keyword)) {
                start = tip.getName().indexOf(keyword);
            }
            if (start < 0) {
                holder.name.setText(tip.getName());
            } else {
                SpannableString styledText = new SpannableString(tip.getName());
                styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#4B8CF1")), start,
                        start + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.name.setText(styledText);
            }

            // The icon is reset first, because a recycled row may still show a bus or subway icon.
            holder.icon.setImageResource(R.drawable.amap_navi_location);
            if (!TextUtils.isEmpty(typeCode)) {
                // The type code may hold several codes joined by "|", and only the first is used.
                String[] codes = typeCode.split("\\|");

                // A non-numeric first code throws here, and the outer catch then returns the row
                // without an address.
                int code = Integer.valueOf(codes[0]);

                // Codes 150700 to 150703, 150500 and 150501 show the address alone, falling back
                // to the district and then to empty text.
                if (code >= 150700 && code <= 150703 || code == 150500 || code == 150501) {
                    if (TextUtils.isEmpty(address)) {
                        if (!TextUtils.isEmpty(district)) {
                            holder.address.setText(district);
                        } else {
                            holder.address.setText("");
                        }
                    } else {
                        holder.address.setText(address);
                    }
                    // Only 150700 and 150500 change the icon; the other codes in this set keep the
                    // location icon.
                    switch (code) {
                        case 150700:
                            holder.icon
                                    .setImageResource(R.drawable.default_search_homepage_history_bus);
                            break;
                        case 150500:
                            holder.icon
                                    .setImageResource(R.drawable.default_search_homepage_history_subway);
                            break;
                    }
                } else {
                    // Other codes join district and address with no separator, so "海淀区" and
                    // "中关村大街1号" become "海淀区中关村大街1号".
                    StringBuilder content = new StringBuilder();
                    if (!TextUtils.isEmpty(district)) {
                        content.append(district);
                    }
                    if (!TextUtils.isEmpty(address)) {
                        content.append(address);
                    }
                    String str = content.toString();
                    holder.address.setText(str);
                }
            } else {
                // With no type code, the address takes priority, then the district, then empty
                // text.
                if (TextUtils.isEmpty(address)) {
                    if (!TextUtils.isEmpty(district)) {
                        holder.address.setText(district);
                    } else {
                        holder.address.setText("");
                    }
                } else {
                    holder.address.setText(address);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class TipViewHolder {
        ImageView icon;
        TextView name;
        TextView address;
    }
}
