/*
 * Shows each found community's unit name and detailed address in an item_search_are row, and hands
 * a tapped community to the ISearchCode given to setSearchCode.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.SearchAreBean;
import com.rennotec.zyy.residentapp.inter.ISearchCode;

import java.util.List;

/**
 * Communities found by the search; a tap hands the community to searchCode.
 */
public class SearchAreCodeAdapter extends ItemListAdapter<SearchAreBean> {
    private ISearchCode searchCode;

    public SearchAreCodeAdapter(List<SearchAreBean> list, Context context) {
        super(context, list, R.layout.item_search_are);
    }

    public void setSearchCode(ISearchCode searchCode) {
        this.searchCode = searchCode;
    }

    @Override
    protected void bind(View row, final SearchAreBean bean) {
        ((TextView) row.findViewById(R.id.name)).setText(bean.unit_name);
        ((TextView) row.findViewById(R.id.address)).setText(bean.detailed_address);
        // Set again on every bind so that a recycled row reports the community it now shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSearchCode has to be called before any row is tapped.
                searchCode.searchCode(bean);
            }
        });
    }
}
