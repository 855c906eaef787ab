/*
 * ListView that adds nothing to MyListView and so inherits its measuring to full content height.
 */
package com.rennotec.zyy.residentapp.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.rennotec.zyy.residentapp.view.MyListView;

/**
 * 列表项内嵌的不滚动 ListView
 */
public class ScoreListView extends MyListView {

    public ScoreListView(Context context) {
        super(context);
    }

    public ScoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
