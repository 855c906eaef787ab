/*
 * Fills home_menu_item rows through showIcon with each menu's title and icon, and hands a tapped
 * menu to the listener given to setOnItemMenuClick.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.View;

import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.MenuBean;

import java.util.List;

/**
 * Grid of menu icons with titles; a tap hands the menu to onItemMenuClick.
 */
public class HomeMenuListAdapter extends ItemListAdapter<MenuBean> {
    private OnItemMenuClick onItemMenuClick;

    public HomeMenuListAdapter(List<MenuBean> list, Context context) {
        super(context, list, R.layout.home_menu_item);
    }

    public void setOnItemMenuClick(OnItemMenuClick onItemMenuClick) {
        this.onItemMenuClick = onItemMenuClick;
    }

    @Override
    protected void bind(View row, final MenuBean menuBean) {
        showIcon(row, menuBean.title, menuBean.icon);
        // The listener is set again on every bind because rows are recycled, and each row must
        // report the menu it shows now.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemMenuClick has to be called before the first tap reaches this line.
                onItemMenuClick.onItemMenu(menuBean);
            }
        });
    }

    public interface OnItemMenuClick {
        void onItemMenu(MenuBean menuBean);
    }
}
