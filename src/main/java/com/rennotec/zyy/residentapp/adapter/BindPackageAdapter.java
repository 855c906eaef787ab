/*
 * Lists bound garbage bags, showing each one's type name, QR code and creation time, and hands the
 * tapped row's bean to the DeleteData callback.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.BindPackagBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BindPackageAdapter extends BaseRvCommonAdapter<BindPackagBean> {
    public BindPackageAdapter(Context context, int layoutId, List<BindPackagBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final BindPackagBean bindPackagBean, int position) {
        holder.setText(R.id.reb_title, bindPackagBean.garbageTypeName);
        holder.setText(R.id.rb_num, bindPackagBean.qrCode);
        holder.setText(R.id.time, bindPackagBean.createTime);
        ImageView status = (ImageView) holder.getView(R.id.status);
        LinearLayout rl = (LinearLayout) holder.getView(R.id.lajidai);
        // The listener captures the bean for this position, so the callback receives that row's
        // data rather than a position index.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deleteData must be set through setDeleteData before the first tap, as it is
                // called without a null check.
                deleteData.setDelete(bindPackagBean);
            }
        });
    }

    public DeleteData deleteData;

    public void setDeleteData(DeleteData deleteData) {
        this.deleteData = deleteData;
    }

    public interface DeleteData {
        void setDelete(BindPackagBean bindPackagBean);
    }
}
