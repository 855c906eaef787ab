package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.IdVOList;

import java.util.List;

/**
 * Type choices of the points filter popup; a tap hands the type to idVOListZ.
 */
public class IvPopupWindowAdapter extends BaseAdapter {
    private List<IdVOList> list;
    private LayoutInflater mInflater;
    private IdVOListZ idVOListZ;

    public IvPopupWindowAdapter(Context context, List<IdVOList> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setIdVOListZ(IdVOListZ idVOListZ) {
        this.idVOListZ = idVOListZ;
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
        final IdVOList idVOList = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(idVOList.title);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idVOListZ.idV(idVOList);
            }
        });
        return convertView;
    }

    public interface IdVOListZ {
        void idV(IdVOList idvoList);
    }
}
