/*
 * Shows each family member's nick in an item_pop_text row and hands a tapped member to the
 * listener given to setListCusZ.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.ListCus;

import java.util.List;

/**
 * Family member choices of the points filter popup; a tap hands the member to listCusZ.
 */
public class InsurancePopupWindowAdapter extends ItemListAdapter<ListCus> {
    private ListCusZ listCusZ;

    public InsurancePopupWindowAdapter(Context context, List<ListCus> list) {
        super(context, list, R.layout.item_pop_text);
    }

    public void setListCusZ(ListCusZ listCusZ) {
        this.listCusZ = listCusZ;
    }

    @Override
    protected void bind(View row, final ListCus listCus) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(listCus.nick);
        // Set again on every bind, since a recycled row must report the member it currently shows,
        // not the one it was created for.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListCusZ has to be called before any row is tapped.
                listCusZ.ListCusZV(listCus);
            }
        });
    }

    public interface ListCusZ {
        void ListCusZV(ListCus listCus);
    }
}
