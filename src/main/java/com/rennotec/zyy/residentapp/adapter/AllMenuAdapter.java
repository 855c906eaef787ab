/*
 * Renders each menu group as a titled row holding a grid of its menu items, and passes a tap on
 * any grid item up to the listener set through setOnItemMenuClickA.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;

import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.MenuBean;
import com.rennotec.zyy.residentapp.http.entity.MenuAllBean;
import com.rennotec.zyy.residentapp.view.MyGridView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AllMenuAdapter extends BaseRvCommonAdapter<MenuAllBean> implements HomeMenuListAdapter.OnItemMenuClick {

    public AllMenuAdapter(Context context, int layoutId, List<MenuAllBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MenuAllBean menuAllBean, int position) {
        holder.setText(R.id.name, menuAllBean.title);
        MyGridView gridView = (MyGridView) holder.getView(R.id.gv);
        // A fresh inner adapter is built on every bind with this adapter as its click listener, so
        // taps in each grid land in onItemMenu.
        HomeMenuListAdapter adapter = new HomeMenuListAdapter(menuAllBean.sysCusMenuVOList, mContext);
        gridView.setAdapter(adapter);
        adapter.setOnItemMenuClick(this);
    }

    @Override
    public void onItemMenu(MenuBean menuBean) {
        // onItemMenuClickA must be set before any item is tapped, because it is called without a
        // null check.
        onItemMenuClickA.onItemMenuA(menuBean);
    }

    public OnItemMenuClickA onItemMenuClickA;

    public void setOnItemMenuClickA(OnItemMenuClickA onItemMenuClickA) {
        this.onItemMenuClickA = onItemMenuClickA;
    }

    public interface OnItemMenuClickA {
        void onItemMenuA(MenuBean menuBean);
    }
}
