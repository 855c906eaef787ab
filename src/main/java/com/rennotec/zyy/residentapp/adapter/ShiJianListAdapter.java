/*
 * Binds each reported-event entry into a list row: title, content, submission time, a category
 * label coloured by whether the event has been handled, and up to three thumbnail images. A tap on
 * the row passes the entry id to the setClick callback in setClic, so that callback must be set
 * before the user can tap. A tap on a thumbnail opens BigImageViewActivity with the entry's whole
 * image list and the tapped index, which needs the context given to the constructor to be an
 * Activity. Every holder is marked non-recyclable in onBindViewHolder, so each row keeps its own
 * views and listeners.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.entity.ShiJianListEntiy;
import com.rennotec.zyy.residentapp.login.activity.BigImageViewActivity;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class ShiJianListAdapter extends BaseRvCommonAdapter<ShiJianListEntiy> {
    private Context mContext;
    /**
     * Receives the entry id on row taps. It stays null until setSetClic is called, so assign it
     * before the list is shown.
     */
    public setClick setClic;

    public ShiJianListAdapter(Context context,int layoutId, List<ShiJianListEntiy> datas) {
        super(context,layoutId, datas);
        mContext=context;
    }

    @Override
    protected void convert(ViewHolder holder, final ShiJianListEntiy shiJianListEntiy, int position) {
        // Only the row at position 0 shows the line view; every later row hides it.
        if (position==0){
            holder.setVisible(R.id.line,true);
        }else {
            holder.setVisible(R.id.line,false);
        }
        holder.setText(R.id.tv_shijian_title,shiJianListEntiy.title);
        holder.setText(R.id.tv_shijian_content,shiJianListEntiy.content);
        final LinearLayout llResult=holder.getView(R.id.ll_result);
        holder.setText(R.id.tv_shijian_time,shiJianListEntiy.subTime);
        TextView tv_result = holder.getView(R.id.tv_result);
        TextView tvChuli = holder.getView(R.id.tv_shijian_chuli);
        LinearLayout linear = (LinearLayout) holder.getView(R.id.linear_click);
        // A new listener is set on every bind and reads the id of the entry bound in this call, so
        // a tap always reports that row's own entry.
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClic.clickItem(shiJianListEntiy.id);
            }
        });
        // Status 0 means unhandled: red text and a "(未处理)" suffix. Status 1 means handled: grey
        // text and no suffix. A reportStatus outside 0 to 5 leaves the label text unchanged, and a
        // status other than 0 or 1 skips the label entirely.
        if (shiJianListEntiy.status==0){ // 未处理
            tvChuli.setTextColor(mContext.getResources().getColor(R.color.red));
            if (shiJianListEntiy.reportStatus==0){ // 其他类型
                tvChuli.setText("其他类型(未处理)");
            }else if(shiJianListEntiy.reportStatus==1){ // 紧急事件
                tvChuli.setText("紧急事件(未处理)");
            }else if (shiJianListEntiy.reportStatus==2){ // 设备故障
                tvChuli.setText("设备故障(未处理)");
            }else if (shiJianListEntiy.reportStatus==3){  // 使用疑问
                tvChuli.setText("使用疑问(未处理)");
            }else if (shiJianListEntiy.reportStatus==4){ // 使用投诉
                tvChuli.setText("使用投诉(未处理)");
            }else if (shiJianListEntiy.reportStatus==5){ // 使用建议
                tvChuli.setText("使用建议(未处理)");
            }
            llResult.setVisibility(View.GONE);
        }else if (shiJianListEntiy.status==1){ // 已处理
            // The result text is written into tv_result, while ll_result is set to GONE just as in
            // the unhandled branch.
            tvChuli.setTextColor(mContext.getResources().getColor(R.color.black_727C8E));
            if (shiJianListEntiy.reportStatus==0){ // 其他类型
                tvChuli.setText("其他类型");
            }else if(shiJianListEntiy.reportStatus==1){ // 紧急事件
                tvChuli.setText("紧急事件");
            }else if (shiJianListEntiy.reportStatus==2){ // 设备故障
                tvChuli.setText("设备故障");
            }else if (shiJianListEntiy.reportStatus==3){  // 使用疑问
                tvChuli.setText("使用疑问");
            }else if (shiJianListEntiy.reportStatus==4){ // 使用投诉
                tvChuli.setText("使用投诉");
            }else if (shiJianListEntiy.reportStatus==5){ // 使用建议
                tvChuli.setText("使用建议");
            }
            llResult.setVisibility(View.GONE);
            tv_result.setText(shiJianListEntiy.result);
        }
        // All three thumbnails and the image strip start hidden, so a row with fewer images shows
        // no leftovers; the loop below reveals only the slots that have a non-empty URL.
        holder.setVisibleIn(R.id.view_01,false);
        holder.setVisibleIn(R.id.view_02,false);
        holder.setVisibleIn(R.id.view_03,false);
        LinearLayout linearLayout = (LinearLayout) holder.getConvertView().findViewById(R.id.images);
        linearLayout.setVisibility(View.GONE);
        ImageView img1 = holder.getView(R.id.view_01);
        ImageView img2 = holder.getView(R.id.view_02);
        ImageView img3 = holder.getView(R.id.view_03);

        // This is a raw List whose elements are cast to String one by one. The same list object is
        // later handed to the big-image screen as a Serializable extra.
        final List imgListUrl = shiJianListEntiy.imgUrlList;


        // One options object is shared by all three loads: a rounded transform with radius 0, and
        // the same drawable used as both placeholder and error image.
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(mContext, 0))
                .error(R.drawable.png_eventzwt_96)
                .placeholder(R.drawable.png_eventzwt_96);


        // Example: with ["a", ""] the strip turns visible, view_01 loads "a", view_02 stays hidden
        // and view_03 stays hidden because i never reaches 2. Entries past index 2 match no branch
        // and are ignored.
        if (!CommUtil.isEmpty(imgListUrl)){
            linearLayout.setVisibility(View.VISIBLE);
            for (int i=0;i<imgListUrl.size();i++){
                if (i==0){
                    String url = (String) imgListUrl.get(0);
                    if (!TextUtils.isEmpty(url)){
                        Glide.with(mContext).load(url).apply(options).into(img1);
                        holder.setVisibleIn(R.id.view_01,true);
                    }else {
                        holder.setVisibleIn(R.id.view_01,false);
                    }
                }
                if (i==1){
                    String url = (String) imgListUrl.get(1);
                    if (!TextUtils.isEmpty(url)){
                        Glide.with(mContext).load(url).apply(options).into(img2);
                        holder.setVisibleIn(R.id.view_02,true);
                    }else {
                        holder.setVisibleIn(R.id.view_02,false);
                    }
                }
                if (i==2){
                    String url = (String) imgListUrl.get(2);
                    if (!TextUtils.isEmpty(url)){
                        Glide.with(mContext).load(url).apply(options).into(img3);
                        holder.setVisibleIn(R.id.view_03,true);
                    }else {
                        holder.setVisibleIn(R.id.view_03,false);
                    }
                }
            }
        }
        // Click listeners are attached to all three thumbnails whatever their visibility. The
        // index extra tells the viewer which picture to open first.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(mContext,BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index",0);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(mContext,BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index",1);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the first two thumbnails, this one uses the push_right enter and exit
                // animations.
                Intent intent  = new Intent(mContext,BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index",2);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // With the holder not recyclable, the listeners set in convert stay bound to this row's
        // entry.
        holder.setIsRecyclable(false);
    }


    public void setSetClic(setClick setClic) {
        this.setClic = setClic;
    }
    /**
     * Row-tap callback. Despite the parameter name, the adapter passes the entry's id, not its
     * position.
     */
    public interface setClick{
        void clickItem(int position);
    }
}
