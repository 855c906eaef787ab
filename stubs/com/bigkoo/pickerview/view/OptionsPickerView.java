// Stand-in for Android-PickerView's OptionsPickerView: a bottom dialog of up to three linked lists; confirm reports the chosen indexes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Tappable ListViews inside a Dialog stand in for the library's scrolling wheels, so an item is
 * chosen by tapping it rather than by scrolling it to the centre.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder mBuilder;
    private final Dialog mDialog;
    private final ListView[] mLists = new ListView[3];
    private final List<List<String>> mTexts = new ArrayList<>();
    private final List<ArrayAdapter<String>> mAdapters = new ArrayList<>();
    private final int[] mSelected = new int[3];
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mDialog = new Dialog(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setGravity(Gravity.CENTER);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.listener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], v);
                mDialog.dismiss();
            }
        });
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(confirm);
        LinearLayout lists = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            final List<String> texts = new ArrayList<>();
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getView(position, convertView, parent);
                    tv.setTextSize(mBuilder.textSize);
                    tv.setTextColor(position == mSelected[level] ? mBuilder.textColorCenter : Color.GRAY);
                    return tv;
                }
            };
            mLists[i] = new ListView(context);
            mLists[i].setAdapter(adapter);
            mLists[i].setDivider(new ColorDrawable(builder.dividerColor));
            mLists[i].setDividerHeight(1);
            mLists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(level, position);
                }
            });
            mTexts.add(texts);
            mAdapters.add(adapter);
            lists.addView(mLists[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (240 * context.getResources().getDisplayMetrics().density)));
        mDialog.setContentView(root);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        select(0, 0);
    }

    public void show() {
        mDialog.show();
    }

    private void select(int level, int position) {
        mSelected[level] = position;
        for (int i = level + 1; i < 3; i++) {
            mSelected[i] = 0;
        }
        List<T> items2 = mOptions2 == null || mOptions2.size() <= mSelected[0] ? null : mOptions2.get(mSelected[0]);
        List<List<T>> group3 = mOptions3 == null || mOptions3.size() <= mSelected[0] ? null : mOptions3.get(mSelected[0]);
        fill(0, mOptions1);
        fill(1, items2);
        fill(2, group3 == null || group3.size() <= mSelected[1] ? null : group3.get(mSelected[1]));
    }

    private void fill(int level, List<T> items) {
        List<String> texts = mTexts.get(level);
        texts.clear();
        if (items != null) {
            for (T item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        mAdapters.get(level).notifyDataSetChanged();
        mLists[level].setVisibility(texts.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
