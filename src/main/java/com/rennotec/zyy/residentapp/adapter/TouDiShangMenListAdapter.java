/*
 * Renders a list of TouDiShangMenEntiy records as rows of title, weight, icon and a status or
 * score label. getView reuses recycled views through a ViewHolder kept in the view tag, resizes
 * the icon, picks the icon from the static TouDiActivity.type, shortens long titles, then chooses
 * label text and color from the record's restore code and statue value. Because rows are recycled,
 * each branch has to set every view it relies on, which is why visibility is reset before the
 * branches.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.entity.TouDiShangMenEntiy;
import com.rennotec.zyy.residentapp.login.activity.TouDiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 投递上门的列表适配器
 */
public class TouDiShangMenListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The initial empty list is always overwritten by the constructor argument; a null argument
     * makes getCount throw NullPointerException.
     */
    private List<TouDiShangMenEntiy> mDatas = new ArrayList<>();

    public TouDiShangMenListAdapter(Context context, List<TouDiShangMenEntiy> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mContext = context;
    }

    /**
     * 代表list的size
     *
     * @return
     */
    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record itself; an out-of-range position throws IndexOutOfBoundsException
        // from the list.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 返回item的view对象
     *
     * @param position
     * @param convertView
     * @param parent 视图容器
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_toudi_shangmen_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.TVTitle = (TextView) convertView.findViewById(R.id.tv_score_title);//标题
            viewHolder.TVScoreJiLu = (TextView) convertView.findViewById(R.id.tv_score_jilu);//积分记录
            viewHolder.TVWeight = (TextView) convertView.findViewById(R.id.tv_weight);//重量
            viewHolder.TVScore = (TextView) convertView.findViewById(R.id.tv_score);//积分记录
            viewHolder.IVTuPian = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //设置大小
        ViewGroup.LayoutParams layoutParams = viewHolder.IVTuPian.getLayoutParams();
        // Sizes are in pixels: the icon is forced to 80 by 80 on every bind, then a
        // RelativeLayout.LayoutParams copy of those sizes gets 20-pixel left and top margins and
        // replaces the original params.
        layoutParams.height = 80;
        layoutParams.width = 80;
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(layoutParams);
        layoutParams2.setMargins(20, 20, 0, 0);
        viewHolder.IVTuPian.setLayoutParams(layoutParams2);

        // Type 1 and 2 choose between two icons; any other value sets no image, so a recycled row
        // keeps the icon it showed before.
        if (TouDiActivity.type == 1) { //设置图片
            viewHolder.IVTuPian.setImageResource(com.rennotec.zyy.residentapp.R.drawable.zhmx_icon_ljtd_default);
        } else if (TouDiActivity.type == 2) { //设置图片
            viewHolder.IVTuPian.setImageResource(com.rennotec.zyy.residentapp.R.drawable.zhmx_icon_smhs_default);
        }
        final TouDiShangMenEntiy entiy = mDatas.get(position);

        // Titles longer than 15 characters keep the first 14 plus "..."; a 20-character title
        // shows as 17 characters, while one of exactly 15 is shown whole. A null title throws
        // NullPointerException.
        if (entiy.title.length() > 15) {
            String str_title = entiy.title.substring(0, 14) + "...";
            viewHolder.TVTitle.setText(str_title);
        } else {
            viewHolder.TVTitle.setText(entiy.title);
        }

        // When restore is "3", weight is shown. Status 0 shows the expected score and "待巡检", 2
        // shows "不通过", and any other status shows the earned score. Restore "4" shows 1 as the
        // earned score, 2 as "不通过" and 0, as for "3", as "待巡检".
        viewHolder.TVScore.setVisibility(View.GONE);
        // Resets visibility first because a recycled row may still show the score line or a hidden
        // weight from an earlier record; the score line reappears only for restore "3" with statue
        // 0.
        viewHolder.TVWeight.setVisibility(View.VISIBLE);
        if ("3".equals(entiy.restore)) {
            viewHolder.TVWeight.setText(entiy.weight);
            if (entiy.statue == 0) {
                viewHolder.TVScore.setVisibility(View.VISIBLE);
                viewHolder.TVScore.setText("预计获得" + entiy.getScore + "分");
                viewHolder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.common_00C3FF));
                viewHolder.TVScoreJiLu.setText("待巡检");
            } else {
                viewHolder.TVScore.setVisibility(View.GONE);
                if (entiy.statue == 2) {
                    viewHolder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.common_00C3FF));
                    viewHolder.TVScoreJiLu.setText("不通过");
                } else {
                    viewHolder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.circle_common_ca));
                    viewHolder.TVScoreJiLu.setText(entiy.getScore + "积分");
                }
            }
        } else if ("4".equals(entiy.restore)) {
            viewHolder.TVWeight.setText(entiy.weight);
            if (entiy.statue == 1) {
                viewHolder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.circle_common_ca));
                viewHolder.TVScoreJiLu.setText(entiy.getScore + "积分");
            } else if (entiy.statue == 2) {
                viewHolder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.common_00C3FF));
                viewHolder.TVScoreJiLu.setText("不通过");
            } else if (entiy.statue == 0) {
                viewHolder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.common_00C3FF));
                viewHolder.TVScoreJiLu.setText("待巡检");
            }
        } else {
            // INVISIBLE rather than GONE keeps the weight view's space in the layout.
            viewHolder.TVWeight.setVisibility(View.INVISIBLE);
            if (entiy.statue == 0) {
                viewHolder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.common_00C3FF));
                viewHolder.TVScoreJiLu.setText("待处理");
            } else if (entiy.statue == 2 || entiy.statue == 3 || entiy.statue == 4) {
                viewHolder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.common_00C3FF));
                viewHolder.TVScoreJiLu.setText("已失败");
            } else {
                // Any statue other than 0, 2, 3 or 4 counts as earned: restore "1" shows the score
                // with "积分", restore "2" with "元", and any other restore code leaves the text
                // unchanged after setting its color.
                viewHolder.TVScoreJiLu.setTextColor(mContext.getResources().getColor(R.color.circle_common_ca));
                if ("1".equals(entiy.restore)) {
                    viewHolder.TVScoreJiLu.setText(entiy.getScore + "积分");
                } else if ("2".equals(entiy.restore)) {
                    viewHolder.TVScoreJiLu.setText(entiy.getScore + "元");
                }
            }
        }
        return convertView;
    }

    /**
     * 用来显示每一个item的视图
     */
    private class ViewHolder {
        /**
         * Fields are filled once per inflated row and reused while the view is recycled.
         */
        TextView TVTitle;
        TextView TVScore;
        TextView TVScoreJiLu;
        ImageView IVTuPian;
        TextView TVWeight;
    }
}
