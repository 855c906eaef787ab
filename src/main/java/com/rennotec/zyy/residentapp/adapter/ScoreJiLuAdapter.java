/*
 * Adapts a list of ScoreEntiyTwo records for a ListView, with each row showing a source icon, a
 * title and a points amount. getView inflates activity_score_jilu_item only when no recycled view
 * is passed in, and keeps the three child views in the inner ViewHolder stored as the view's tag.
 * On every call the icon is resized and given margins with fixed pixel values, then its image is
 * chosen by sourceId.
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
import com.rennotec.zyy.residentapp.http.entity.ScoreEntiyTwo;

import java.util.ArrayList;
import java.util.List;

public class ScoreJiLuAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        /**
         * The constructor replaces this empty list with its argument, so the list passed in must
         * be non-null for getCount and getView.
         */
        private List<ScoreEntiyTwo> mDatas = new ArrayList<>();

        public ScoreJiLuAdapter(Context context,List<ScoreEntiyTwo> mDatas) {
            this.mInflater = LayoutInflater.from(context);
            this.mDatas = mDatas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return mDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so an item's id changes if the list is reordered.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // A null view means there is no row to reuse, so the layout is inflated and its
            // lookups are cached. Otherwise the tag from an earlier call supplies them.
            if (view == null) {
                view = mInflater.inflate(R.layout.activity_score_jilu_item, viewGroup, false);
                holder  = new ViewHolder();
                holder.TVTitle= (TextView) view.findViewById(R.id.tv_score_title);
                holder.TVScoreJiLu = (TextView) view.findViewById(R.id.tv_score_jilu);
                holder.IVTuPian = (ImageView) view.findViewById(R.id.iv_icon);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // 重新设置控件的宽、高，这里的单位是px，不适配
            ViewGroup.LayoutParams layoutParams = holder.IVTuPian.getLayoutParams();
            layoutParams.height = 80;
            layoutParams.width = 80;

            // The new params are built from the resized ones, so the 80 by 80 size carries over
            // into the params that also hold the margins.
            RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(layoutParams);
            // 设置控件位置，leftMargin：控件左部到父布局左部的距离值，
            // topMargin：控件上部到父部的距离，rightMargin：控件右部到父部的距离，
            // bottomMargin：控件下部到父部的距离值
            relLayoutParams.setMargins(20, 20, 0, 0);

            // 让改变的属性生效（不然看不出改变）
            holder.IVTuPian.setLayoutParams(relLayoutParams);

            ScoreEntiyTwo entiy = mDatas.get(i);

            // Each sourceId from 1 to 8 picks one drawable. Any other value sets no image, so a
            // recycled row keeps the icon it had before.
            if (entiy.sourceId == 1){
                holder.IVTuPian.setImageResource(R.drawable.icon_toudi);
            } else if (entiy.sourceId == 2){
                holder.IVTuPian.setImageResource(R.drawable.icon_duihuan);
            } else if (entiy.sourceId == 3){
                holder.IVTuPian.setImageResource(R.drawable.icon_rgkc);
            } else if (entiy.sourceId == 4){
                holder.IVTuPian.setImageResource(R.drawable.icon_jzhs);
            } else if (entiy.sourceId == 5){
                holder.IVTuPian.setImageResource(R.drawable.icon_scxf);
            } else if (entiy.sourceId == 6){
                holder.IVTuPian.setImageResource(R.drawable.icon_smhs);
            } else if (entiy.sourceId == 7){
                holder.IVTuPian.setImageResource(R.drawable.icon_tixian);
            } else if (entiy.sourceId == 8) {
                holder.IVTuPian.setImageResource(R.drawable.icon_ddqxth);
            }
            holder.TVTitle.setText(entiy.title);
            // The points value is joined with 积分 (points), so a getScore of 5 shows as 5积分.
            holder.TVScoreJiLu.setText(entiy.getScore+"积分");

            return view;
        }

        /**
         * Holds the three child views found once per inflated row. It is saved with setTag so
         * later calls skip findViewById.
         */
        private class ViewHolder {
            TextView TVTitle;
            TextView TVScoreJiLu;
            ImageView IVTuPian;
        }
}
