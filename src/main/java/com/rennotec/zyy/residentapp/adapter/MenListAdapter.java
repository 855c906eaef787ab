/*
 * Shows ReBackDetail records as ListView rows in one of three modes (0, 1 or 2), which the caller
 * fixes for the whole list at construction. The mode, together with each record's statue, and in
 * mode 2 its restore, chooses the row icon, the status text and colour, and whether the score line
 * shows. Rows are inflated once and then recycled through a ViewHolder kept in the view's tag.
 * Tapping a row first passes a fast-click guard, then opens a detail screen picked by the same
 * mode and status, passing the record id. In mode 2 the hosting context is cast to Activity and
 * finished after the launch.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.ReBackDetail;
import com.rennotec.zyy.residentapp.login.activity.PersonReBackDetailActivity;
import com.rennotec.zyy.residentapp.login.activity.ReBackDetailActivity;
import com.rennotec.zyy.residentapp.login.activity.ReDetailActivity;
import com.rennotec.zyy.residentapp.login.activity.ReDetailFailActivity;
import com.rennotec.zyy.residentapp.login.activity.ReDetailFinishActivity;
import com.rennotec.zyy.residentapp.tools.ToastU;

import java.util.List;

public class MenListAdapter extends BaseAdapter {

    /**
     * Kept by reference as passed in, and read directly by getCount, getItem and getView, so a
     * caller who changes this list must notify the adapter afterwards.
     */
    private List<ReBackDetail> mDatas;
    private LayoutInflater mInflater;
    public Context mContext;
    /**
     * List-wide mode: only 0, 1 and 2 have branches, in both binding and click handling; any other
     * value sets no icon or status and makes taps do nothing.
     */
    private int type;

    public MenListAdapter(Context context, List<ReBackDetail> mDatas, int type) {
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // attachToRoot is false because the ListView attaches the returned row itself.
            convertView = mInflater.inflate(R.layout.re_menu_list, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.image);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.score = convertView.findViewById(R.id.score);
            holder.status = convertView.findViewById(R.id.status);
            holder.rl = convertView.findViewById(R.id.rl);
            holder.tag_aa = convertView.findViewById(R.id.tag_aa);
            convertView.setTag(holder);
        } else {
            // A recycled row keeps whatever its last binding set, so each branch below must set
            // the status text, the colour and the score visibility.
            holder = (ViewHolder) convertView.getTag();
        }
        final ReBackDetail reBackDeta = mDatas.get(position);
        // The weight is appended after two spaces, so title "A" with weight "3" shows "A  3";
        // without a weight only the title shows.
        if (reBackDeta.weight != null) {
            holder.type.setText(reBackDeta.title + "  " + reBackDeta.weight);
        } else {
            holder.type.setText(reBackDeta.title);
        }
        // Mode 0: status 0 shows a green label plus an expected-score line; statuses 1, 3 and 4
        // show the score itself in the status field with the score line hidden; 2 shows a red
        // label. Any other status leaves the views as their last use set them.
        if (type == 0) {
            Glide.with(mContext).load(R.drawable.icon_ljtd).into(holder.image);
            if (reBackDeta.statue == 0) {
                holder.status.setText("待巡检");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.home_gree));
                // With getScore 5 this reads "预计获得5分". The view is made visible again because a
                // recycled row may have had it hidden.
                holder.score.setText("预计获得" + reBackDeta.getScore + "分");
                holder.score.setVisibility(View.VISIBLE);
            } else if (reBackDeta.statue == 1) {
                holder.status.setText(reBackDeta.getScore + "分");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.black_323C4E));
                holder.score.setVisibility(View.GONE);
            } else if (reBackDeta.statue == 2) {//不通过
                holder.status.setText("不通过");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.red_FF6969));
                holder.score.setVisibility(View.GONE);
            } else if (reBackDeta.statue == 3) {
                holder.status.setText(reBackDeta.getScore + "分");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.black_323C4E));
                holder.score.setVisibility(View.GONE);
            } else if (reBackDeta.statue == 4) {
                holder.status.setText(reBackDeta.getScore + "分");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.black_323C4E));
                holder.score.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            // Mode 1 handles only statuses 1 (score shown with a "积分" unit) and 2 (red label); the
            // score line stays hidden for both.
            Glide.with(mContext).load(R.drawable.icon_jzhs).into(holder.image);
            if (reBackDeta.statue == 1) {
                holder.status.setText(reBackDeta.getScore + "积分");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.black_323C4E));
                holder.score.setVisibility(View.GONE);
            } else if (reBackDeta.statue == 2) {//不通过
                holder.status.setText("不通过");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.red_FF6969));
                holder.score.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            Glide.with(mContext).load(R.drawable.icon_smhs).into(holder.image);
            // Mode 2: statuses 0 and 1 count as in progress. The reward unit on the score line
            // depends on restore: 1 gives "积分" and 2 gives "元钱". Any other restore keeps the
            // line's previous text.
            if (reBackDeta.statue == 0 || reBackDeta.statue == 1) {
                holder.status.setText("进行中");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.home_gree));
                holder.score.setVisibility(View.VISIBLE);
                if (reBackDeta.restore == 1) {
                    holder.score.setText("预计获得" + reBackDeta.getScore + "积分");
                } else if (reBackDeta.restore == 2) {
                    holder.score.setText("预计获得" + reBackDeta.getScore + "元钱");
                }
            } else if (reBackDeta.statue == 2 || reBackDeta.statue == 3 || reBackDeta.statue == 4) {
                holder.status.setText("已失败");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.red_FF6969));
                holder.score.setVisibility(View.GONE);
            } else if (reBackDeta.statue == 5) {
                if (reBackDeta.restore == 1) {
                    holder.status.setText(reBackDeta.getScore + "积分");
                } else if (reBackDeta.restore == 2) {
                    holder.status.setText(reBackDeta.getScore + "元钱");
                }
                holder.status.setTextColor(mContext.getResources().getColor(R.color.black_323C4E));
                holder.score.setVisibility(View.GONE);
            }
        }
        // A new listener is set on every bind so that it captures this position's record and not
        // the one the recycled row showed before.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps that come too soon after the last one are dropped, which keeps a
                // detail screen from opening twice.
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                if (type == 0) {
                    // An id of 0 counts as having no record behind it, so the tap opens nothing.
                    if (reBackDeta.id != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("id", reBackDeta.id);
                        intent.setClass(mContext, ReBackDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                } else if (type == 1) {
                    if (reBackDeta.id != 0) {
                        Intent intent = new Intent();
                        intent.putExtra("id", reBackDeta.id);
                        intent.setClass(mContext, PersonReBackDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                } else if (type == 2) {
                    // Only records whose isdelete is 0 can be opened; any other value shows a
                    // toast instead.
                    if (reBackDeta.isdelete == 0) {//未删除
                        if (reBackDeta.statue == 0 || reBackDeta.statue == 1) {//进行中
                            if (reBackDeta.id != 0) {
                                // Unlike modes 0 and 1, this passes the id under "order_id" along
                                // with "Type" = "finish". The host is then finished, so mContext
                                // must be an Activity in this mode, or the cast throws.
                                Intent intent = new Intent(mContext, ReDetailActivity.class);
                                intent.putExtra("order_id", reBackDeta.id);
                                intent.putExtra("Type", "finish");
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                            }
                        } else if (reBackDeta.statue == 2 || reBackDeta.statue == 3 || reBackDeta.statue == 4) {//已失败
                            if (reBackDeta.id != 0) {
                                Intent intent2 = new Intent(mContext, ReDetailFailActivity.class);
                                intent2.putExtra("order_id", reBackDeta.id);
                                intent2.putExtra("Type", "finish");
                                mContext.startActivity(intent2);
                                ((Activity) mContext).finish();
                            }
                        } else if (reBackDeta.statue == 5) {
                            if (reBackDeta.id != 0) {
                                Intent intent2 = new Intent(mContext, ReDetailFinishActivity.class);
                                intent2.putExtra("order_id", reBackDeta.id);
                                intent2.putExtra("Type", "finish");
                                mContext.startActivity(intent2);
                                ((Activity) mContext).finish();
                            }
                        }
                    } else {
                        ToastU.showShort(mContext, "回收记录已删除,无法查看详情~~");
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches each row's child views so that rebinding a recycled row skips findViewById.
     */
    private class ViewHolder {
        ImageView image;
        TextView type, score, status;
        ImageView tag_aa;
        RelativeLayout rl;
    }

}
