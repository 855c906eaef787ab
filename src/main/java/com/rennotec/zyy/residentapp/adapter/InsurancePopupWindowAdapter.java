package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.ListCus;

import java.util.List;

/**
 * Family member choices of the points filter popup; a tap hands the member to listCusZ.
 */
public class InsurancePopupWindowAdapter extends BaseAdapter {
    private List<ListCus> list;
    private LayoutInflater mInflater;
    private ListCusZ listCusZ;

    public InsurancePopupWindowAdapter(Context context, List<ListCus> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setListCusZ(ListCusZ listCusZ) {
        this.listCusZ = listCusZ;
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
            convertView = mInflater.inflate(R.layout.item_pop_text, parent, false);
        }
        final ListCus listCus = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(listCus.nick);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listCusZ.ListCusZV(listCus);
            }
        });
        return convertView;
    }

    public interface ListCusZ {
        void ListCusZV(ListCus listCus);
    }
}
