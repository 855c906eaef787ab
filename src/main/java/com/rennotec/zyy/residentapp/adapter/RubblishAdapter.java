/*
 * Shows each waste type in an item_rubblish row through showIcon, with codeName as the name and
 * imgUrl as the picture.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.View;

import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.RubblishBean;

import java.util.List;

/**
 * Grid of waste types, each with its picture and name.
 */
public class RubblishAdapter extends ItemListAdapter<RubblishBean> {

    public RubblishAdapter(List<RubblishBean> list, Context context) {
        super(context, list, R.layout.item_rubblish);
    }

    @Override
    protected void bind(View row, RubblishBean rubblishBean) {
        showIcon(row, rubblishBean.codeName, rubblishBean.imgUrl);
    }
}
