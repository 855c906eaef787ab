package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.SearchAreBean;
import com.rennotec.zyy.residentapp.inter.ISearchCode;

import java.util.List;

/**
 * Communities found by the search; a tap hands the community to searchCode.
 */
public class SearchAreCodeAdapter extends BaseAdapter {
    private List<SearchAreBean> list;
    private LayoutInflater mInflater;
    private ISearchCode searchCode;

    public SearchAreCodeAdapter(List<SearchAreBean> list, Context context) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setSearchCode(ISearchCode searchCode) {
        this.searchCode = searchCode;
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_are, parent, false);
        }
        final SearchAreBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.unit_name);
        ((TextView) convertView.findViewById(R.id.address)).setText(bean.detailed_address);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCode.searchCode(bean);
            }
        });
        return convertView;
    }
}
