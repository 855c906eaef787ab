/*
 * Lists nearby exchange points with a title, an HTML-formatted address and, depending on type, a
 * phone number. Tapping a row shows a toast when the point has no location, and otherwise passes
 * its gaode string to the GaoDe callback.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.ListBean;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FuJinDuiHuanDianAdapter extends BaseRvCommonAdapter<ListBean> {
    public FuJinDuiHuanDianAdapter(Context context, int layoutId, List<ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ListBean listBean, int position) {
        holder.setText(R.id.tv_name, listBean.title);
        TextView tv_address = (TextView) holder.getView(R.id.tv_address);
        TextView tv_mobile = (TextView) holder.getView(R.id.mobile);

        // Only the first row shows the line view; every other row hides it.
        if (position==0){
            holder.setVisible(R.id.line,true);
        }else {
            holder.setVisible(R.id.line,false);
        }
        // type 1 hides the phone and its tag, type 2 shows them, and any other type leaves their
        // visibility unchanged.
        if (listBean.type==1){
            tv_mobile.setVisibility(View.GONE);
            holder.getView(R.id.mobile_tag).setVisibility(View.GONE);
        }else if (listBean.type==2){
            tv_mobile.setVisibility(View.VISIBLE);
            holder.getView(R.id.mobile_tag).setVisibility(View.VISIBLE);
        }

        if (listBean.mobile != null) {
            tv_mobile.setText(listBean.mobile);
        } else {
            tv_mobile.setText("暂无");
        }


        String unText = listBean.address;
        // Android N and later use the flagged fromHtml overload; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_address.setText(Html.fromHtml(unText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_address.setText(Html.fromHtml(unText));
        }
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string 0,0 marks a failed location and gets a toast instead of navigation.
                // gaode must be non-null, and gaoDe must be set before a tap.
                if (listBean.gaode.equals("0,0")){
                    ToastU.showShort(mContext,"当前商户定位失败");
                }else {
                    gaoDe.daohang(listBean.gaode);
                }

            }
        });

    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Marks each holder as not recyclable, so RecyclerView keeps it out of its reuse pool.
        holder.setIsRecyclable(false);
    }
    public GaoDe gaoDe;
    public void setGaoDe(GaoDe gaoDe) {
        this.gaoDe=gaoDe;
    }

    public interface GaoDe {
        void daohang(String listBean);
    }
}
