/*
 * Shows a list of CodeImageEntity items, each as a QR code bitmap built from its deliveryCode with
 * its deliveryCodeName beneath. The display mode held in status decides the corner icon: mode 0
 * hides it, mode 1 shows a red remove icon on removable rows, and mode 2 shows a green add icon on
 * every row. Taps on that icon or on the row container are passed to the EditMenu given to
 * setEditMenu, which changes the list. After each tap the adapter calls notifyDataSetChanged so
 * the rows are drawn again from the updated list.
 */
package com.rennotec.zyy.residentapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.entity.CodeImageEntity;
import com.rennotec.zyy.residentapp.view.CodeCreator;

import java.util.List;

/**
 * 主界面扫码中的图片列表
 */
public class HomeScannerListAdapter extends BaseAdapter {
    public Context mContext;
    private LayoutInflater mInflater;
    private List<CodeImageEntity> mDatas;

    /**
     * Receives delete and add requests; it must be set before the mode is 1 or 2 and a row is
     * tapped.
     */
    public EditMenu editMenu;
    /**
     * Display mode: 0 view only, 1 delete, 2 add. Any other value leaves the icon's visibility as
     * the recycled row last had it.
     */
    int status = 0;

    public HomeScannerListAdapter(List<CodeImageEntity> mDatas, Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.image_code, parent, false);
            holder = new ViewHolder();
            holder.good_icon = convertView.findViewById(R.id.image_iv);
            holder.name = convertView.findViewById(R.id.name);

            holder.delete = convertView.findViewById(R.id.delete);
            holder.click = convertView.findViewById(R.id.click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CodeImageEntity codeImageEntity = mDatas.get(position);

        // The QR bitmap is rebuilt on every bind. If encoding throws, bitmap stays null and the
        // ImageView is cleared instead of showing a recycled row's code.
        Bitmap bitmap = null;
        try {
            bitmap = CodeCreator.createQRCode(codeImageEntity.deliveryCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        holder.good_icon.setImageBitmap(bitmap);
        holder.name.setText(codeImageEntity.deliveryCodeName);

        if (status == 0) {
            holder.delete.setVisibility(View.GONE);
        } else if (status == 1) {
            // In delete mode the first row and any entry whose code is 0 are kept, so their icon
            // is hidden. For example, position 2 with code 5 shows the red icon.
            if (position == 0 || (mDatas.get(position).code == 0)) {
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.delete.setVisibility(View.VISIBLE);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_esc_red);
                holder.delete.setImageDrawable(drawable);
            }
        } else if (status == 2) {
            holder.delete.setVisibility(View.VISIBLE);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_add_green);
            holder.delete.setImageDrawable(drawable);
        }

        // In mode 1 the icon removes entries with a nonzero code, and in mode 2 it asks to add at
        // this position. In mode 0 a tap only refreshes the list.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 1) {
                    if (mDatas.get(position).code != 0)
                        editMenu.delete(position);
                } else if (status == 2) {
                    editMenu.add(position);
                }
                // The refresh comes after the callback so every row rebinds against the list as
                // EditMenu left it.
                notifyDataSetChanged();
            }
        });

        // The whole row container repeats the icon's action and excludes position 0 from deletion
        // itself.
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 1) {
                    if (position != 0 && mDatas.get(position).code != 0)
                        editMenu.delete(position);
                } else if (status == 2) {
                    editMenu.add(position);
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public void setEditMenu(EditMenu editMenu) {
        this.editMenu = editMenu;
    }

    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged afterwards for the new
     * mode to appear.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Implemented by the owner, which edits the list; the adapter only passes the tapped position.
     */
    public interface EditMenu {
        void delete(int position);

        void add(int position);
    }

    private class ViewHolder {
        ImageView good_icon;
        TextView name;
        ImageView delete;
        LinearLayout click;
    }
}
