/*
 * Builds custom views for TabLayout tabs from a list of titles and restyles a tab's text when its
 * selection changes. The int type chooses the layout: 0 inflates tab_item and any other value
 * inflates tab_message_item. listTab must run after the tabs exist and before
 * updateTabStyleTextView, because the latter reads the custom view that listTab installs. Selected
 * tabs turn bold with one color, and unselected tabs turn normal with another.
 */
package com.rennotec.zyy.residentapp.common;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennotec.zyy.residentapp.R;

import java.util.List;

/**
 * 动态添加tab
 */

public class CommView {
    Context mContext;
    List<String> tabList;
    int type;

    public CommView(Context mContext, List<String> tabList, int type) {
        this.mContext = mContext;
        this.tabList = tabList;
        this.type = type;
    }


    /**
     * The view is inflated with no parent. position indexes tabList directly, so it must be below
     * tabList.size().
     */
    public View getTabView(int position) {
        View v = null;
        if (type == 0) {
            v = LayoutInflater.from(mContext).inflate(R.layout.tab_item, null);
            TextView tv = (TextView) v.findViewById(R.id.tab_item_textview);
            tv.setText(tabList.get(position));
        } else {
            v = LayoutInflater.from(mContext).inflate(R.layout.tab_message_item, null);
            TextView tv = (TextView) v.findViewById(R.id.tab_item_textview);
            tv.setText(tabList.get(position));
        }

        return v;
    }

    public void listTab(TabLayout tabLayout){ //动态添加tab
        // The loop runs over the TabLayout's tab count, not tabList's size: with 3 tabs and 2
        // titles, getTabView(2) throws IndexOutOfBoundsException.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // getTabAt may return null, and such tabs are skipped instead of failing.
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
    }

    //更新tab的字体模式
    public void updateTabStyleTextView(TabLayout.Tab tab, boolean isSelected) {
        // Both type branches apply the same styling, so type matters only for which layout listTab
        // inflated.
        if (type == 0) {
            if (isSelected) {
                // This needs the custom view installed by listTab. The text is refreshed from
                // tab.getText(), the tab's own text, not from tabList.
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(mContext.getResources().getColor(R.color.black_323C4E));
                textView.setText(tab.getText());
            } else {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(mContext.getResources().getColor(R.color.black_727C8E));
                textView.setText(tab.getText());
            }
        } else {
            if (isSelected) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(mContext.getResources().getColor(R.color.black_323C4E));
                textView.setText(tab.getText());
            } else {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(mContext.getResources().getColor(R.color.black_727C8E));
                textView.setText(tab.getText());
            }
        }
    }
}
