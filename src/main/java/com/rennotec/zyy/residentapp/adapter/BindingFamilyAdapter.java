/*
 * Shows family members bound to the account: a rounded avatar loaded by Glide, the nickname, the
 * mobile number and an account-type label. typeId decides the label and whether the unbind control
 * appears. Tapping that control passes the member's bean to the IUnbind callback.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.wdfmodule.module.widget.CircleImageView;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.BindingFamliyBean;
import com.rennotec.zyy.residentapp.inter.IUnbind;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BindingFamilyAdapter extends BaseRvCommonAdapter<BindingFamliyBean> {
    private Context mContext;
    public BindingFamilyAdapter(Context context, int layoutId, List<BindingFamliyBean> datas){
        super(context, layoutId, datas);
        this.mContext=context;
    }
    @Override
    protected void convert(ViewHolder holder, final BindingFamliyBean bindingFamliyBean, int position) {
        CircleImageView circleImageView = (CircleImageView) holder.getView(R.id.iv_icon);
        TextView type= (TextView) holder.getView(R.id.tv_type);
        final TextView unBingNum= (TextView) holder.getView(R.id.unbind_num);

        //设置圆角图片的属性
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(mContext,10));


        Glide.with(mContext)
                .load(bindingFamliyBean.headPic)
                .apply(options)
                .into(circleImageView);
        holder.setText(R.id.tv_name,bindingFamliyBean.nick);
        holder.setText(R.id.tv_mobile,bindingFamliyBean.mobile);

        // typeId 1 labels the main account and hides unbind, and typeId 2 labels a sub-account and
        // shows unbind. Any other value makes the label INVISIBLE, so it keeps its space, and
        // leaves the unbind view's visibility as it was.
        if (bindingFamliyBean.typeId ==1){
            type.setVisibility(View.VISIBLE);
            type.setText("主账号");
            unBingNum.setVisibility(View.GONE);
        }else if (bindingFamliyBean.typeId ==2){
            type.setVisibility(View.VISIBLE);
            type.setText("子账号");
            unBingNum.setVisibility(View.VISIBLE);
        }else {
            type.setVisibility(View.INVISIBLE);
        }
        //解除绑定
        unBingNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // iUnbind must be set through setiUnbind before a tap, since it is called without
                // a null check.
                iUnbind.setClick(bindingFamliyBean);
            }
        });

    }

    public IUnbind iUnbind;
    public void setiUnbind( IUnbind iUnbind){
        this.iUnbind=iUnbind;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Marks each bound holder as not recyclable, so RecyclerView does not return it to its
        // pool for reuse at other positions.
        holder.setIsRecyclable(false);
    }
}
