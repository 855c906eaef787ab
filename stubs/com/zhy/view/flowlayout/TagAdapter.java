// Stand-in for hongyang's TagAdapter: the tags of a TagFlowLayout, their views and the preselected ones.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    final Set<Integer> mCheckedPosList = new HashSet<>();
    TagFlowLayout mLayout;

    /**
     * Takes only an array here, while the library's TagAdapter also accepts a List.
     */
    public TagAdapter(T[] datas) {
        mTagDatas = Arrays.asList(datas);
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void setSelectedList(int... poses) {
        mCheckedPosList.clear();
        for (int pos : poses) {
            mCheckedPosList.add(pos);
        }
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public boolean setSelected(int position, T t) {
        return false;
    }
}
