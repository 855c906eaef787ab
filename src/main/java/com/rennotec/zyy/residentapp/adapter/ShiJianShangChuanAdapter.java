/*
 * Feeds a grid of images picked for upload, followed by one extra "add picture" cell. getCount
 * adds one cell for that button but caps the grid at three cells. getView inflates a fresh
 * grid_item for every call. An image cell loads its URL with Glide and reports taps on its close
 * icon to MyClickListener with the cell position. The extra cell shows the add icon and hides the
 * close icon.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennotec.zyy.residentapp.R;

import java.util.List;

public class ShiJianShangChuanAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> mList;
    private int position;
    private MyClickListener mListener;
    public ShiJianShangChuanAdapter(Context context,List<String> list,MyClickListener listener){
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
        mListener = listener;
    }

    @Override
    public int getCount() {
        // The count is size + 1 unless that exceeds 3, in which case it is size. Examples: 0
        // images give 1 cell, 2 give 3 cells (2 images plus add), and 3 give 3 cells with no add
        // cell.
        return (mList == null ? 1 : (mList.size()+1))>3? mList.size() :(mList == null ? 1 : (mList.size()+1));
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no state carries
        // over between cells.
        View view = inflater.inflate(R.layout.grid_item, parent, false);  //加载布局
        ImageView iv = (ImageView) view.findViewById(R.id.pic_iv);
        ImageView ivclose = (ImageView) view.findViewById(R.id.iv_close);
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.clickListener(v,position);
            }
        });
        // Positions inside the list show an image. The single position past the end shows the add
        // button and hides its close icon, so remove callbacks come only from image cells.
        if(position < mList.size()) {  //从数据集合中获取图片用glide显示到ImageView上面

            String url = mList.get(position);

            Glide.with(mContext).load(url).into(iv);
        }else{
            iv.setImageResource(R.drawable.png_addpic);  //添加图片的按钮
            ivclose.setVisibility(View.GONE);
        }
        return view;
    }

    public interface MyClickListener{
        void clickListener(View v,int poisition);
    }
}
