/*
 * Binds each ReBackEntity into one RecyclerView row: the title and status text, a remark and
 * visit-time block that depends on order_state, up to four Glide thumbnails, and one action button
 * whose label depends on the type string given to the constructor. Tapping a thumbnail opens
 * BigImageViewActivity with the full URL list and the tapped index. The action button and the row
 * container pass the entity id to the IReBack callback held in iReBack. Because holders are
 * recycled, convert first switches off the thumbnail slots and then rebuilds the row from the
 * current entity.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.suning.adapter.BaseRvCommonAdapter;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.entity.ReBackEntity;
import com.rennotec.zyy.residentapp.inter.IReBack;
import com.rennotec.zyy.residentapp.login.activity.BigImageViewActivity;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class ReHomeIngAdapter extends BaseRvCommonAdapter<ReBackEntity> {

    /**
     * Receives the row actions. It is assigned through setiReBack and used without a null check
     * inside the click handlers, so it must be set before any button or row is tapped.
     */
    public IReBack iReBack;
    /**
     * Compared with "1" in convert to pick the button label, and passed on to setDetail. It must
     * be non-null because equals is called on it.
     */
    String type;

    public ReHomeIngAdapter(Context context, int layoutId, List<ReBackEntity> datas, String type) {
        super(context, layoutId, datas);
        this.type = type;
    }


    @Override
    protected void convert(ViewHolder holder, final ReBackEntity breakEntity, int position) {
        // The slots are reset because a recycled holder may still show another entity's
        // thumbnails. The image loop below turns a slot back on only when it gets a non-empty URL.
        holder.setVisibleIn(R.id.view_01, false);
        holder.setVisibleIn(R.id.view_02, false);
        holder.setVisibleIn(R.id.view_03, false);
        holder.setVisibleIn(R.id.view_04, false);
        holder.setText(R.id.title, breakEntity.res_name);
        LinearLayout imagesLL = (LinearLayout) holder.getView(R.id.imagess);
        holder.setText(R.id.status, breakEntity.orderStateName);
        LinearLayout beizhu_ll = (LinearLayout) holder.getView(R.id.beizhu_ll);
        // States 0, 2, 3 and 4 hide the remark line, the visit-time line and their container, and
        // colour the status red. State 1 shows all three. State 5 hides them and uses
        // black_727C8E. Any other value leaves these views as the recycled row last had them.
        if (breakEntity.order_state == 0) {
            holder.setVisible(R.id.beizhu, false);
            holder.setVisible(R.id.time_yuji, false);
            beizhu_ll.setVisibility(View.GONE);
            holder.setTextColor(R.id.status, mContext.getResources().getColor(R.color.red));
        } else if (breakEntity.order_state == 1) {
            holder.setVisible(R.id.time_yuji, true);
            holder.setVisible(R.id.beizhu, true);
            // An empty or null reserveremark still produces the line, ending in 无 instead of
            // remark text.
            if (!TextUtils.isEmpty(breakEntity.reserveremark)) {
                holder.setText(R.id.beizhu, "回收员备注:" + breakEntity.reserveremark);
            } else {
                holder.setText(R.id.beizhu, "回收员备注:无");
            }
            holder.setText(R.id.time_yuji, "预计上门时间:" + breakEntity.goTime);
            beizhu_ll.setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.status, mContext.getResources().getColor(R.color.red));
        } else if (breakEntity.order_state == 2) {
            holder.setVisible(R.id.beizhu, false);
            holder.setVisible(R.id.time_yuji, false);
            beizhu_ll.setVisibility(View.GONE);
            holder.setTextColor(R.id.status, mContext.getResources().getColor(R.color.red));
        } else if (breakEntity.order_state == 3) {
            holder.setVisible(R.id.beizhu, false);
            holder.setVisible(R.id.time_yuji, false);
            beizhu_ll.setVisibility(View.GONE);
            holder.setTextColor(R.id.status, mContext.getResources().getColor(R.color.red));
        } else if (breakEntity.order_state == 4) {
            holder.setVisible(R.id.beizhu, false);
            holder.setVisible(R.id.time_yuji, false);
            beizhu_ll.setVisibility(View.GONE);
            holder.setTextColor(R.id.status, mContext.getResources().getColor(R.color.red));
        } else if (breakEntity.order_state == 5) {
            holder.setVisible(R.id.beizhu, false);
            holder.setVisible(R.id.time_yuji, false);
            beizhu_ll.setVisibility(View.GONE);
            holder.setTextColor(R.id.status, mContext.getResources().getColor(R.color.black_727C8E));
        }
        // This is the entity's own remark in R.id.remark, separate from the recycler remark in
        // R.id.beizhu. It shows only when remark is non-empty.
        TextView beizhu = (TextView) holder.getView(R.id.remark);
        if (!TextUtils.isEmpty(breakEntity.remark)) {
            beizhu.setVisibility(View.VISIBLE);
            beizhu.setText("备注:" + breakEntity.remark);
        } else {
            beizhu.setVisibility(View.GONE);
        }
        // Two containers are involved: R.id.images is hidden at the start of every bind and
        // R.id.imagess is set below. Both become visible only when imgList has entries.
        LinearLayout imgListone = (LinearLayout) holder.getConvertView().findViewById(R.id.images);
        imgListone.setVisibility(View.GONE);
        ImageView view_01 = (ImageView) holder.getView(R.id.view_01);
        ImageView view_02 = (ImageView) holder.getView(R.id.view_02);
        ImageView view_03 = (ImageView) holder.getView(R.id.view_03);
        ImageView view_04 = (ImageView) holder.getView(R.id.view_04);
        final List<String> imgListUrl = breakEntity.imgList;
        // One options object serves all four loads. It applies GlideRoundTransform with 0 and
        // shows png_smhsjlpiczwt while an image loads and when loading fails.
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 0))
                .error(R.mipmap.png_smhsjlpiczwt).placeholder(R.mipmap.png_smhsjlpiczwt);
        // For an empty list only imagesLL is hidden here; images stays hidden and the slots stay
        // off from the reset above.
        if (!CommUtil.isEmpty(imgListUrl)) {
            imagesLL.setVisibility(View.VISIBLE);
            imgListone.setVisibility(View.VISIBLE);
            // Only indices 0 to 3 bind a slot, so a fifth URL and any after it are never shown.
            // For example, ["a", "", "c"] loads a into view_01, keeps view_02 off because its URL
            // is empty, loads c into view_03, and leaves view_04 off.
            for (int i = 0; i < imgListUrl.size(); i++) {
                if (i == 0) {
                    String imgUrl = imgListUrl.get(0);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        Glide.with(mContext).load(imgUrl).apply(options).into(view_01);
                        holder.setVisibleIn(R.id.view_01, true);
                    } else {
                        holder.setVisibleIn(R.id.view_01, false);
                    }
                }
                if (i == 1) {
                    String imgUrl = imgListUrl.get(1);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        Glide.with(mContext).load(imgUrl).apply(options).into(view_02);
                        holder.setVisibleIn(R.id.view_02, true);
                    } else {
                        holder.setVisibleIn(R.id.view_02, false);
                    }
                }
                if (i == 2) {
                    String imgUrl = imgListUrl.get(2);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        Glide.with(mContext).load(imgUrl).apply(options).into(view_03);
                        holder.setVisibleIn(R.id.view_03, true);
                    } else {
                        holder.setVisibleIn(R.id.view_03, false);
                    }
                }
                if (i == 3) {
                    String imgUrl = imgListUrl.get(3);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        Glide.with(mContext).load(imgUrl).apply(options).into(view_04);
                        holder.setVisibleIn(R.id.view_04, true);
                    } else {
                        holder.setVisibleIn(R.id.view_04, false);
                    }
                }

            }
        } else {
            imagesLL.setVisibility(View.GONE);
        }
        // Each thumbnail listener sends the whole URL list, cast to Serializable, together with
        // the slot index, so BigImageViewActivity opens at that picture. The cast requires
        // mContext to be an Activity. The listeners are attached even to slots that stay off.
        view_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 0);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        view_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 1);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // The third and fourth slots use the push_right animations, while the first two use
        // push_left.
        view_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 2);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        view_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 3);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        Button shangm = (Button) holder.getView(R.id.re_shangm);
        // Type "1" labels the button 取消预约 (cancel appointment) and any other type labels it 删除订单
        // (delete order). Either way, the tap makes the same setClick call with the entity id.
        if (type.equals("1")) {
            shangm.setText("取消预约");
        } else {
            shangm.setText("删除订单");
        }
        shangm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isFastClick returns true the tap is dropped, so setClick is not called.
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                iReBack.setClick(breakEntity.id);
            }
        });
        // Tapping the row container calls setDetail with the entity id and this adapter's type.
        LinearLayout view = (LinearLayout) holder.getView(R.id.view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                //订单详情
                iReBack.setDetail(breakEntity.id, type);
            }
        });
    }

    public void setiReBack(IReBack iReBack) {
        this.iReBack = iReBack;
    }
}
