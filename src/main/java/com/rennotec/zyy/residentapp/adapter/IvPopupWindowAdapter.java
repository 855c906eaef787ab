/*
 * Shows each type's title in an item_pop_text row and hands a tapped type to the listener given to
 * setIdVOListZ.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.IdVOList;

import java.util.List;

/**
 * Type choices of the points filter popup; a tap hands the type to idVOListZ.
 */
public class IvPopupWindowAdapter extends ItemListAdapter<IdVOList> {
    private IdVOListZ idVOListZ;

    public IvPopupWindowAdapter(Context context, List<IdVOList> list) {
        super(context, list, R.layout.item_pop_text);
    }

    public void setIdVOListZ(IdVOListZ idVOListZ) {
        this.idVOListZ = idVOListZ;
    }

    @Override
    protected void bind(View row, final IdVOList idVOList) {
        ((TextView) row.findViewById(R.id.tv_name)).setText(idVOList.title);
        // Set again on every bind so that a recycled row reports the type it now shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setIdVOListZ has to be called before any row is tapped.
                idVOListZ.idV(idVOList);
            }
        });
    }

    public interface IdVOListZ {
        void idV(IdVOList idvoList);
    }
}
